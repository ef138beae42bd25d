/*
 * Drives the game's menus under Robolectric by sending key events to MainActivity, running the
 * main looper for a set number of frames after each, and then checking the current scene, the open
 * popup and private selection fields read by reflection. Each test begins with start(), which
 * builds the activity, waits out loading screens and empties the static popup stack. menu() goes
 * one step further and presses OK on an open server to reach MainView. Tests share the GameInfo
 * statics, so each one sets the values it relies on (server status, skins, strength), and some put
 * them back at the end. Sound tests give Robolectric's MediaPlayer a track length and poll with
 * await() while the playback threads run.
 */
package com.bravoro.wzlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.bean.ComparatorRank;
import com.bean.Player;
import com.dalravik.Audio;
import com.dalravik.AudioManage;
import com.dalravik.SoundManager;
import com.data.GameInfo;
import com.data.EquipmentInfo;
import com.ralredor.ExitApp;
import com.ralredor.Inscription;
import com.ralredor.Pay;
import com.ralredor.Rank;
import com.ralredor.Equipment;
import com.ralredor.XuanQu;
import com.view.GameView;
import com.view.HelpView;
import com.view.LoadView;
import com.view.LoginView;
import com.view.MainView;
import com.view.PropView;
import com.view.RoleView;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IView;
import frame.ott.game.OttPopping;
import frame.ott.game.core.OttSystem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The menu jobs from the start, through the keys the player presses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {

	/**
	 * Kept so pauseStopsTheGameAndResumeGoesOn can pause and resume the same activity that start()
	 * built.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Test
	public void loginPicksAServerAndStarts() throws Exception {
		start();
		// UP then OK on the start scene opens the server list.
		keys("UP", "OK");
		assertTrue(popup() instanceof XuanQu);
		// The fourth server gets status 2 before it is chosen; with that status, choosing it
		// closes the list and sets serverId to 3.
		GameInfo.server_status[3] = 2;
		// RIGHT then DOWN: column 1, row 1, the 4th server
		keys("RIGHT", "DOWN", "OK");
		assertEquals(3, GameInfo.serverId);
		assertNull(popup());
		assertTrue(scene() instanceof LoginView);
		// From the login scene, DOWN then OK leads into the main menu.
		keys("DOWN", "OK");
		assertTrue(scene() instanceof MainView);
	}

	@Test
	public void backOpensExitAppWhichClosesOrSavesAndEnds() throws Exception {
		start();
		// The first BACK opens the exit popup and the second dismisses it, leaving LoginView in
		// place.
		keys("BACK");
		assertTrue(popup() instanceof ExitApp);
		keys("BACK");
		assertNull(popup());
		keys("UP");
		assertTrue(scene() instanceof LoginView);
		assertEquals(0, field(scene(), "selectId"));
		keys("BACK");
		// A level of 7 is set so that the save written on the way out can be told apart from the
		// defaults.
		GameInfo.player.lv = 7;
		try {
			// While the block is on, System.exit throws a SecurityException that escapes
			// keys("OK"); finally removes the security manager again even if the assertion fails.
			Play.blockExit(true);
			assertThrows(SecurityException.class, () -> keys("OK"));
		} finally {
			Play.blockExit(false);
		}
		assertTrue(activity.isFinishing());
		// The player is stored as a JSON string inside the save object, so it has to be parsed a
		// second time.
		String save = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("data1", "");
		assertEquals(7, new JSONObject(new JSONObject(save).getString("player")).getInt("lv"));
	}

	@Test
	public void homeEndsTheApp() throws Exception {
		start();
		try {
			Play.blockExit(true);
			assertThrows(SecurityException.class, () -> {
				// The home key reaches the game as this broadcast, and one frame lets the receiver
				// run and call exit inside the lambda.
				activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
				Play.frames(1);
			});
		} finally {
			Play.blockExit(false);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOn() throws Exception {
		start();
		controller.pause();
		// The canvas is painted magenta so that any redraw shows at the middle pixel: ten paused
		// frames must leave it untouched, and two frames after resume must overwrite it.
		OttSystem.screenActivity.getView().getGraphics().getBitmap().eraseColor(Color.MAGENTA);
		Play.frames(10);
		assertEquals(Color.MAGENTA, pixel());
		controller.resume();
		Play.frames(2);
		assertNotEquals(Color.MAGENTA, pixel());
	}

	@Test
	public void mainMenuPanels() throws Exception {
		for (int i = 0; i < 12; i++) {
			// The loop covers four heroes (i / 3) with three skins each (i % 3); only hero 0, skin
			// 0 gets 1. For example, i = 5 clears hero 1, skin 2.
			GameInfo.heroAttributes[i / 3].getSkinIds()[i % 3] = i == 0 ? 1 : 0;
		}
		menu();
		// Each step is {expected selectId, key}, and the first has no key. The trace shows the
		// menu clamping at its edges: RIGHT goes 0, 1, 2 and stays at 2; DOWN goes 3, 4 and stays
		// at 4; the way back mirrors this down to 0.
		int[][] path = { { 0 }, { 1, 'R' }, { 2, 'R' }, { 2, 'R' }, { 3, 'D' }, { 4, 'D' }, { 4, 'D' },
				{ 3, 'U' }, { 2, 'U' }, { 2, 'U' }, { 1, 'L' }, { 0, 'L' }, { 0, 'L' } };
		for (int[] step : path) {
			if (step.length > 1) {
				keys(step[1] == 'R' ? "RIGHT" : step[1] == 'L' ? "LEFT" : step[1] == 'U' ? "UP" : "DOWN");
			}
			assertEquals(step[0], field(scene(), "selectId"));
		}
		GameInfo.player.exp = 0;
		// Key "1" maps to KEYCODE_1, which adds 100 experience on the main menu.
		keys("1");
		assertEquals(100, GameInfo.player.exp);
		// ranked: refused with only one skin, open with three
		keys("RIGHT", "OK");
		assertEquals("排位解锁英雄不得少于3！", tip());
		assertTrue(scene() instanceof MainView);
		// Unlocking a skin for heroes 1 and 2 gives three heroes with a skin, which ranked play
		// needs.
		GameInfo.heroAttributes[1].getSkinIds()[0] = 1;
		GameInfo.heroAttributes[2].getSkinIds()[0] = 1;
		// Going back to login and in again starts the menu over, so one RIGHT then OK opens
		// ranked, which sets gameType to 1.
		keys("BACK");
		assertTrue(scene() instanceof LoginView);
		keys("OK", "RIGHT", "OK");
		assertTrue(scene() instanceof RoleView);
		assertEquals(1, GameInfo.gameType);
		// Only a key-down is sent here, with no frames after it, so LoadView can be checked before
		// settle() runs through loading into PropView.
		keys("BACK", "RIGHT", "RIGHT");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(scene() instanceof LoadView);
		Play.settle(2);
		assertTrue(scene() instanceof PropView);
		// The two skins are locked again so that later tests see only hero 0 unlocked.
		GameInfo.heroAttributes[1].getSkinIds()[0] = 0;
		GameInfo.heroAttributes[2].getSkinIds()[0] = 0;
	}

	@Test
	public void helpPages() throws Exception {
		menu();
		// RIGHT, RIGHT, DOWN, DOWN moves the selection to 4, the help entry.
		keys("RIGHT", "RIGHT", "DOWN", "DOWN", "OK");
		assertTrue(scene() instanceof HelpView);
		String[] keys = { "LEFT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "LEFT" };
		// Pages clamp rather than wrap: LEFT on page 0 stays at 0, and RIGHT stops at page 3.
		int[] pages = { 0, 1, 2, 3, 3, 2 };
		for (int i = 0; i < keys.length; i++) {
			keys(keys[i]);
			assertEquals(pages[i], field(scene(), "selectId"));
		}
		keys("BACK");
		assertTrue(scene() instanceof MainView);
	}

	@Test
	public void rankingListsThePlayersInOrder() throws Exception {
		menu();
		// Selection 3 opens the ranking popup.
		keys("RIGHT", "RIGHT", "DOWN", "OK");
		assertTrue(popup() instanceof Rank);
		assertEquals(21, GameInfo.rankList.size());
		for (int i = 1; i < 21; i++) {
			assertTrue(new ComparatorRank().compare(GameInfo.rankList.get(i - 1), GameInfo.rankList.get(i)) <= 0);
		}
		// adding the open popup again leaves it working
		OttPopping.Instance().AddPopping(OttPopping.Instance().current);
		keys("BACK");
		assertNull(popup());
		// After the popup closes, DOWN moves from 3 to 4, showing that the menu kept its selection
		// and takes keys again.
		keys("DOWN");
		assertEquals(4, field(scene(), "selectId"));
	}

	@Test
	public void heroSelect() throws Exception {
		menu();
		// A pass date far in the past, no strength and a locked second skin of hero 0 set up the
		// Pay offers below.
		GameInfo.player.setMonthlyTime("2000-01-01 00:00:00");
		GameInfo.player.Strength = 0;
		GameInfo.heroAttributes[0].getSkinIds()[1] = 0;
		keys("OK");
		assertTrue(scene() instanceof RoleView);
		String[] keys = { "RIGHT", "RIGHT", "RIGHT", "LEFT" };
		// Skins wrap at both ends: RIGHT goes from 2 to 0, and LEFT goes from 0 to 2.
		int[] skins = { 1, 2, 0, 2 };
		for (int i = 0; i < keys.length; i++) {
			keys(keys[i]);
			assertEquals(skins[i], field(scene(), "skinId"));
		}
		// a locked skin: OK offers it through Pay at its price
		keys("LEFT", "OK");
		assertEquals(GameInfo.PROPS[5], field(popup(), "prop"));
		keys("BACK");
		// button row: past either end changes hero
		keys("DOWN", "RIGHT");
		// Moving to the next hero resets the skin to 0.
		assertEquals(1, field(scene(), "heroId"));
		assertEquals(0, field(scene(), "skinId"));
		keys("LEFT", "LEFT", "LEFT", "LEFT", "LEFT");
		assertEquals(0, field(scene(), "heroId"));
		// RIGHT then OK opens the inscription popup; BACK, RIGHT, RIGHT, OK opens equipment.
		keys("RIGHT", "OK");
		assertTrue(popup() instanceof Inscription);
		keys("BACK", "RIGHT", "RIGHT", "OK");
		assertTrue(popup() instanceof Equipment);
		keys("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN", "OK");
		assertEquals(1, GameInfo.player.equipmentId);
		// The gear in slot 5 of row 0 is recorded so the swap made by the next keys can be
		// detected.
		int gear = EquipmentInfo.gears[0][5];
		keys("UP", "LEFT", "OK", "RIGHT", "OK");
		assertNotEquals(gear, EquipmentInfo.gears[0][5]);
		keys("BACK", "LEFT");
		assertNull(popup());
		// no strength: Start offers the monthly pass
		keys("OK");
		assertEquals(GameInfo.PROPS[17], field(popup(), "prop"));
		keys("BACK");
		GameInfo.player.Strength = 2;
		// With strength 2, Start spends one point and shows LoadView wrapping the battle scene.
		keys("OK");
		Play.frames(60);
		assertEquals(1, GameInfo.player.Strength);
		assertTrue(scene() instanceof LoadView);
		assertTrue(field(scene(), "scene") instanceof GameView);
		ProgressBar bar = (ProgressBar) field(scene(), "progressBar");
		// the battle loads on its own thread: let it finish here
		for (int i = 0; i < 3000 && bar.getProgrees() < 100; i++) {
			Thread.sleep(10);
		}
		assertEquals(100, bar.getProgrees());
		// Strength goes back to 5 for tests that follow in this JVM.
		GameInfo.player.Strength = 5;
	}

	// job 14, sound: Robolectric's MediaPlayer plays a track once told its length (startWithTracks)

	@Test
	public void musicPlaysAgainAfterClear() throws Exception {
		startWithTracks();
		AudioManage music = new AudioManage();
		// The Audio read before clear() must be playing again afterwards, so replaying the same
		// path reuses that object and starts a new thread once the first has ended.
		music.play("audio/bgm_putong.wav", true);
		Audio bgm = (Audio) field(music, "current");
		await(bgm::isPlaying);
		Thread first = (Thread) field(bgm, "soundThread");
		music.clear();
		music.play("audio/bgm_putong.wav", true);
		first.join(2000);
		await(bgm::isPlaying);
	}

	@Test
	public void loopingAgainLeavesOneThreadPlaying() throws Exception {
		Audio bgm = music();
		Thread first = (Thread) field(bgm, "soundThread");
		// Looping a second time must have ended the first thread by the time loop() returns.
		bgm.loop();
		assertFalse(first.isAlive());
		await(bgm::isPlaying);
	}

	@Test
	public void loopingMusicIsHeardToItsEnd() throws Exception {
		Audio bgm = music();
		// The shadow player's position follows the system clock; the 3.5 s sleep lets the play
		// thread's 3 s check run once, and the frame runs the main looper.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(52));
		// the play thread looks at the position every 3 s
		Thread.sleep(3500);
		Play.frames(1);
		assertTrue(((MediaPlayer) field(bgm, "mp3")).getCurrentPosition() >= 52000);
	}

	@Test
	@Config(shadows = Loads.class)
	public void effectsLoadingTogetherPlayEachAndFailedOnesNone() throws Exception {
		// the game's own SoundManager must be made anew on this test's SoundPool
		ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
		start();
		// Three plays are requested before any load completes; Loads numbers them 1, 2 and 3.
		SoundManager effects = new SoundManager();
		effects.play("audio/btn_change.wav");
		effects.play("audio/houyi_say.wav");
		effects.play("audio/lvup.wav");
		SoundPool pool = (SoundPool) field(effects, "soundPool");
		SoundPool.OnLoadCompleteListener loaded =
				(SoundPool.OnLoadCompleteListener) field(shadowOf(pool), "listener");
		loaded.onLoadComplete(pool, 1, 0);
		loaded.onLoadComplete(pool, 2, 0);
		// Status 0 completes ids 1 and 2, and status 1 fails id 3. The waiting plays run on
		// completion, the failed one plays nothing, and the later btn_change plays id 1 again,
		// which gives 1, 2, 1.
		loaded.onLoadComplete(pool, 3, 1);
		effects.play("audio/btn_change.wav");
		List<Integer> played = new ArrayList<>();
		for (ShadowSoundPool.Playback p : (List<ShadowSoundPool.Playback>) field(shadowOf(pool), "playedSounds")) {
			played.add(p.soundId);
		}
		assertEquals(Arrays.asList(1, 2, 1), played);
	}

	/** A device gives each load its own sample id; Robolectric's SoundPool answers 0 to all. */
	@Implements(SoundPool.class)
	public static class Loads extends ShadowSoundPool {
		/**
		 * Starts at 0, so the first load returns 1.
		 */
		private int ids;

		@Implementation
		protected int load(AssetFileDescriptor afd, int priority) {
			return ++ids;
		}
	}

	private void startWithTracks() throws Exception {
		start();
		// Every source is reported as 60 000 ms long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private Audio music() throws Exception {
		startWithTracks();
		Audio bgm = new Audio("audio/bgm_putong.wav");
		bgm.loop();
		await(bgm::isPlaying);
		return bgm;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 × 10 ms, about 5 s; the final assert fails if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private void start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Waits out the launch loading screen, then runs two more frames.
		Play.settle(2);
		// the popup stack is a static that outlives earlier tests in this JVM
		OttPopping.Instance().RemoveAll();
	}

	private void menu() throws Exception {
		start();
		// The chosen server is marked with status 1 so that OK on the login scene goes straight to
		// MainView.
		GameInfo.server_status[GameInfo.serverId] = 1;
		keys("OK");
		assertTrue(scene() instanceof MainView);
	}

	private void keys(String... keys) throws Exception {
		for (String key : keys) {
			Play.press(activity, Play.code(key));
			// Settling after each key lets any loading screen finish before the next key is sent.
			Play.settle(2);
		}
	}

	static IView scene() {
		return OttSystem.screenActivity.getView().getCurrent();
	}

	static IView popup() {
		return OttPopping.Instance().current;
	}

	private int pixel() {
		return OttSystem.screenActivity.getView().getGraphics().getBitmap().getPixel(640, 360);
	}

	static String tip() throws Exception {
		return (String) field(OttSystem.screenActivity.getView().message, "mes");
	}

	static Object field(Object o, String name) throws Exception {
		// The loop has no exit condition: it ends by returning the value, or by rethrowing
		// NoSuchFieldException once the class has no superclass.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
