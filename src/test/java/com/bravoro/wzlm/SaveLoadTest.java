/*
 * Checks the game's save in the "data" SharedPreferences under key "data1": its JSON layout, that
 * every written field comes back at the next start, the once-a-day changes to robot stars and
 * server status, and the 30-day monthly pass. start() builds MainActivity, whose startup reads the
 * save (writing defaults when none exists), and runs one frame. GameState takes a snapshot of the
 * shared GameInfo statics before each test and restores it afterwards, because the tests change
 * them and load over them.
 */
package com.bravoro.wzlm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bean.Player;
import com.data.GameInfo;
import com.util.ServerTime;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: the save in SharedPreferences, the load at start and the day's rollover. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveLoadTest {
	private GameState kept;
	/**
	 * This is the same preferences file the game writes, read here directly to inspect the raw
	 * JSON.
	 */
	private final SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data",
			Context.MODE_PRIVATE);

	@Before
	public void keep() throws Exception {
		kept = new GameState();
	}

	@After
	public void restore() throws Exception {
		kept.restore();
	}

	/** Starts the launcher activity, which loads the save. */
	private static void start() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Play.settle(1);
	}

	@Test
	public void aSaveComesBackOnTheNextStartAsWritten() throws Exception {
		// Robolectric clears SharedPreferences between tests, so each test begins without a save.
		assertFalse(data.contains("data1"));
		start();
		assertTrue(data.contains("data1")); // the first start writes the defaults

		Player p = GameInfo.player;
		java.lang.reflect.Field month = Player.class.getDeclaredField("MonthlyTime");
		month.setAccessible(true);
		// A null pass time must leave the monthlyTime key out of the saved player.
		month.set(p, null); // never bought a pass, as at a first start
		p.exp = 345;
		p.lv = 7;
		p.Strength = 2;
		p.heroId = 3;
		p.skinId = 2;
		p.equipmentId = 4;
		p.expMultiply = 5;
		p.scoreMultiply = 6;
		p.startStatuse = 1;
		p.lastTime = 1234;
		GameInfo.heroInscriptions[1][2][3] = 4;
		GameInfo.heroInscriptions[3][4][7] = 5;
		int[] flags = { 1, 0, 1, 0, 1 };
		System.arraycopy(flags, 0, GameInfo.inscriptionsFlags, 0, 5);
		GameInfo.heroAttributes[2].getSkinIds()[1] = 1;
		GameInfo.rankArray[5].nickName = "五";
		GameInfo.rankArray[5].dan = 3;
		GameInfo.rankArray[5].starNum = 77;
		GameInfo.rankArray[5].rank = 88;
		int[] servers = GameInfo.server_status.clone();
		// Server 9 is flipped between 2 and 1 so its saved value always differs from the one it
		// had.
		servers[9] = servers[9] == 2 ? 1 : 2;
		GameInfo.server_status[9] = servers[9];
		new com.data.NetConnect().doSave();

		// the layout
		JSONObject save = new JSONObject(data.getString("data1", ""));
		JSONObject player = new JSONObject(save.getString("player"));
		assertEquals(345, player.getInt("exp"));
		assertFalse(player.has("monthlyTime"));
		JSONArray runes = save.getJSONArray("heroInscriptions");
		// The 160 entries are the flattened heroInscriptions, indexed as hero × 40 + row × 8 +
		// column: [1][2][3] lands at 59, and [3][4][7] at 159, the last entry.
		assertEquals(160, runes.length());
		assertEquals(4, runes.getInt(1 * 40 + 2 * 8 + 3));
		assertEquals(5, runes.getInt(159));
		// Key "h21" holds skin 1 of hero 2.
		assertEquals(1, save.getJSONArray("hero").getJSONObject(2).getInt("h21"));
		assertEquals(1, save.getJSONArray("inscriptionFlag").getInt(4));
		assertEquals(servers[9], save.getJSONArray("serverStatus").getInt(9));
		assertEquals(21, save.getJSONArray("rank").length());
		assertEquals(77, save.getJSONArray("rank").getJSONObject(5).getInt("starNum"));

		// Everything is zeroed so that the values seen after the next start can only have come
		// from the save.
		p.exp = p.lv = p.Strength = p.heroId = p.skinId = p.equipmentId = 0;
		p.expMultiply = p.scoreMultiply = p.startStatuse = 0;
		p.lastTime = 0;
		GameInfo.heroInscriptions[1][2][3] = GameInfo.heroInscriptions[3][4][7] = 0;
		GameInfo.inscriptionsFlags[0] = GameInfo.inscriptionsFlags[4] = 0;
		GameInfo.heroAttributes[2].getSkinIds()[1] = 0;
		GameInfo.rankArray[5].nickName = "x";
		GameInfo.rankArray[5].dan = GameInfo.rankArray[5].starNum = GameInfo.rankArray[5].rank = 0;
		GameInfo.server_status[9] = 0;
		start();

		assertEquals(345, p.exp);
		assertEquals(7, p.lv);
		assertEquals(2, p.Strength);
		assertEquals(3, p.heroId);
		assertEquals(2, p.skinId);
		assertEquals(4, p.equipmentId);
		assertEquals(5, p.expMultiply);
		assertEquals(6, p.scoreMultiply);
		assertEquals(1, p.startStatuse);
		assertEquals(1234, p.lastTime);
		assertEquals(4, GameInfo.heroInscriptions[1][2][3]);
		assertEquals(5, GameInfo.heroInscriptions[3][4][7]);
		assertArrayEquals(flags, GameInfo.inscriptionsFlags);
		// IsLock(1) being false shows that the saved unlock of hero 2's second skin was read back.
		assertFalse(GameInfo.heroAttributes[2].IsLock(1));
		assertEquals("五", GameInfo.rankArray[5].nickName);
		assertEquals(3, GameInfo.rankArray[5].dan);
		assertEquals(77, GameInfo.rankArray[5].starNum);
		assertEquals(88, GameInfo.rankArray[5].rank);
		assertArrayEquals(servers, GameInfo.server_status);
	}

	@Test
	public void aSaveFromAnEarlierDayMovesTheRobotsStarsOnce() throws Exception {
		start();
		JSONObject save = new JSONObject(data.getString("data1", ""));
		JSONObject player = new JSONObject(save.getString("player"));
		// Moving loginTime back one day makes the next start treat the save as coming from an
		// earlier day.
		player.put("loginTime", System.currentTimeMillis() - 24 * 3600 * 1000L);
		save.put("player", player.toString());
		int[] status = new int[10];
		java.util.Arrays.fill(status, 3); // out of range: only a reroll brings them back to 0..2
		save.put("serverStatus", new JSONArray(status));
		// commit() writes synchronously, so the next start reads the edited save.
		data.edit().putString("data1", save.toString()).commit();
		int[] stars = stars();

		start();
		int[] moved = stars();
		// Index 0 is the player; entries 1 onward are robots, each gaining 0 to 5 stars, with at
		// least one gain in total.
		assertEquals(stars[0], moved[0]); // the player's own stay
		int gained = 0;
		for (int i = 1; i < stars.length; i++) {
			assertTrue(moved[i] - stars[i] >= 0 && moved[i] - stars[i] <= 5);
			gained += moved[i] - stars[i];
		}
		assertTrue(gained > 0);
		for (int s : GameInfo.server_status) {
			assertTrue(s >= 0 && s <= 2);
		}
		int[] rerolled = GameInfo.server_status.clone();

		start(); // the same day again: nothing moves
		assertArrayEquals(moved, stars());
		assertArrayEquals(rerolled, GameInfo.server_status);
	}

	@Test
	public void aMonthlyPassLastsThirtyDays() throws Exception {
		// Each pass is dated the given number of days before now; 30 days still counts as valid,
		// and 31 does not.
		Player p = new Player();
		for (int days : new int[] { 0, 1, 29, 30, 31 }) {
			Calendar bought = Calendar.getInstance();
			bought.add(Calendar.DAY_OF_MONTH, -days);
			p.setMonthlyTime(ServerTime.currTime(bought.getTimeInMillis()));
			assertEquals("bought " + days + " days ago", days <= 30, p.isMonth());
		}
	}

	private static int[] stars() {
		// The stars are copied out in rankArray order so that two starts can be compared entry by
		// entry.
		int[] stars = new int[GameInfo.rankArray.length];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = GameInfo.rankArray[i].starNum;
		}
		return stars;
	}
}
