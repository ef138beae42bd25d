/*
 * Snapshots the game's static progress when it is built and writes it back in restore. The
 * snapshot covers each ranked player's instance fields, each hero's skin ids and rune levels, the
 * rune page flags and the server statuses. Restore writes the copies into the live objects and
 * arrays in place, so code that holds references to them sees the old values again. Any open
 * popups are closed last.
 */
package com.bravoro.wzlm;

import com.bean.Player;
import com.data.GameInfo;

import frame.ott.game.OttPopping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The game keeps its progress in statics, and Robolectric runs every test class in one sandbox, so
 * they outlive a test: a test that changes them takes a GameState first and restores it after.
 */
public class GameState {
	private final Player[] players = new Player[GameInfo.rankArray.length];
	private final int[][] skins = new int[GameInfo.heroAttributes.length][];
	private final int[][][] runes = new int[GameInfo.heroInscriptions.length][][];
	private final int[] flags = GameInfo.inscriptionsFlags.clone();
	private final int[] servers = GameInfo.server_status.clone();

	public GameState() throws Exception {
		for (int i = 0; i < players.length; i++) {
			// Each snapshot is a fresh Player filled field by field, so later changes to the
			// ranked player do not reach it.
			copy(GameInfo.rankArray[i], players[i] = new Player());
		}
		for (int i = 0; i < skins.length; i++) {
			skins[i] = GameInfo.heroAttributes[i].getSkinIds().clone();
			runes[i] = new int[GameInfo.heroInscriptions[i].length][];
			for (int j = 0; j < runes[i].length; j++) {
				runes[i][j] = GameInfo.heroInscriptions[i][j].clone();
			}
		}
	}

	public void restore() throws Exception {
		for (int i = 0; i < players.length; i++) {
			copy(players[i], GameInfo.rankArray[i]);
		}
		for (int i = 0; i < skins.length; i++) {
			System.arraycopy(skins[i], 0, GameInfo.heroAttributes[i].getSkinIds(), 0, skins[i].length);
			for (int j = 0; j < runes[i].length; j++) {
				System.arraycopy(runes[i][j], 0, GameInfo.heroInscriptions[i][j], 0, runes[i][j].length);
			}
		}
		System.arraycopy(flags, 0, GameInfo.inscriptionsFlags, 0, flags.length);
		System.arraycopy(servers, 0, GameInfo.server_status, 0, servers.length);
		if (OttPopping.Instance().IsPopping()) {
			OttPopping.Instance().RemoveAll();
		}
	}

	private static void copy(Player from, Player to) throws IllegalAccessException {
		for (Field f : Player.class.getDeclaredFields()) {
			// Static fields are skipped, and reference values such as arrays are shared rather
			// than copied.
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				f.set(to, f.get(from));
			}
		}
	}
}
