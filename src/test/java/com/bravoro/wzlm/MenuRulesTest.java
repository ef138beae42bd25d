/*
 * Checks menu rules through the running activity and the Player model: strength refills over time
 * on the main menu, a server in maintenance blocks login, at most three rune pages can be enabled,
 * and experience, stars, divisions and rank advance in fixed steps. Each menu test builds a fresh
 * activity, closes its popups, sets the statics it relies on and then steers by key names.
 */
package com.bravoro.wzlm;

import static com.bravoro.wzlm.MenusTest.field;
import static com.bravoro.wzlm.MenusTest.popup;
import static com.bravoro.wzlm.MenusTest.scene;
import static com.bravoro.wzlm.MenusTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bean.Player;
import com.bean.EquipmentBean;
import com.data.GameInfo;
import com.ralredor.Inscription;
import com.view.LoginView;
import com.view.MainView;

import frame.ott.game.OttPopping;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules the menus rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuRulesTest {

	/**
	 * Milliseconds, used to move lastTime back against System.currentTimeMillis.
	 */
	private static final long MINUTE = 60 * 1000;
	private MainActivity activity;

	@Test
	public void strengthComesBackOnePointEveryHalfHourUpToThree() throws Exception {
		start();
		GameInfo.server_status[GameInfo.serverId] = 1;
		keys("OK");
		MainView menu = (MainView) scene();
		Player player = GameInfo.player;
		player.Strength = 0;
		long now = System.currentTimeMillis();
		// 70 minutes is two half hours plus 10, so two points are added and lastTime moves forward
		// by only 60 minutes.
		player.lastTime = now - 70 * MINUTE;
		Play.frames(2);
		// two points, the 10 minutes left over count towards the next: just under 20 to go
		assertEquals(2, player.Strength);
		assertEquals(now - 10 * MINUTE, player.lastTime);
		assertTrue(menu.timeToString((Long) field(menu, "time")).startsWith("(19:5"));
		// Less than half an hour has passed, so no point is added.
		player.lastTime = System.currentTimeMillis() - 29 * MINUTE;
		Play.frames(1);
		assertEquals(2, player.Strength);
		now = System.currentTimeMillis();
		// 100 minutes would give three points, but the cap of three allows only one more. lastTime
		// is then reset to now, and the timer shows a full half hour.
		player.lastTime = now - 100 * MINUTE;
		Play.frames(2);
		assertEquals(3, player.Strength);
		assertTrue(player.lastTime >= now);
		assertEquals("(30:00)", menu.timeToString((Long) field(menu, "time")));
	}

	@Test
	public void aServerInMaintenanceRefusesWithItsTip() throws Exception {
		start();
		// With status 0, OK on Start shows the maintenance tip and stays on the login view.
		GameInfo.server_status[GameInfo.serverId] = 0;
		keys("OK");
		assertEquals("服务器维护中...", tip());
		assertTrue(scene() instanceof LoginView);
		// game state is static and outlives this test: leave the server open
		GameInfo.server_status[GameInfo.serverId] = 1;
	}

	@Test
	public void atMostThreeRunePagesAndTheirBonusShows() throws Exception {
		start();
		GameInfo.server_status[GameInfo.serverId] = 1;
		// All pages start disabled. Page 1 gets two level-1 runes, and the second slot of page 3
		// is set to level 5, where the maxed tip appears.
		Arrays.fill(GameInfo.inscriptionsFlags, 0);
		GameInfo.heroInscriptions[0][0] = new int[] { 1, 1, 0, 0, 0, 0, 0, 0 };
		GameInfo.heroInscriptions[0][2][1] = 5;
		keys("OK", "OK", "DOWN", "LEFT", "LEFT", "LEFT", "OK");
		assertTrue(popup() instanceof Inscription);
		// Four DOWNs reach the page row. Four pages are then enabled from left to right, and the
		// fourth is refused.
		keys("DOWN", "DOWN", "DOWN", "DOWN", "OK", "RIGHT", "OK", "RIGHT", "OK", "RIGHT", "OK");
		assertEquals("最多使用3个铭文页", tip());
		assertEquals("[1, 1, 1, 0, 0]", Arrays.toString(GameInfo.inscriptionsFlags));
		// LEFT goes back to the third page, and OK turns it off again.
		keys("LEFT", "OK");
		assertEquals("[1, 1, 0, 0, 0]", Arrays.toString(GameInfo.inscriptionsFlags));
		// page 3, second slot: at level 5 it is maxed; the locked slot below offers its unlock
		keys("UP", "UP", "UP", "UP", "OK");
		assertEquals("铭文已达最高级！", tip());
		keys("DOWN", "OK");
		assertEquals(GameInfo.PROPS[0], field(popup(), "prop"));
		OttPopping.Instance().RemoveAll();
		// two level-1 hp runes on the enabled hp page: 15 + 15
		assertEquals(30, ((EquipmentBean) field(scene(), "inscriptionBean")).getHp());
		GameInfo.heroInscriptions[0][2][1] = 1;
		Arrays.fill(GameInfo.inscriptionsFlags, 0);
	}

	@Test
	public void expLevelsStarsDansAndRank() {
		// At level 0 the threshold is 1000, so 1001 raises one level and carries 1 over. At level
		// 30, more experience is not added.
		Player p = new Player("p", 0, 1);
		p.addExp(1000);
		assertEquals(0, p.lv);
		p.addExp(1);
		assertEquals(1, p.lv);
		assertEquals(1, p.exp);
		assertEquals(1100, p.getLvUpExp());
		p.lv = 30;
		p.addExp(5000);
		assertEquals(1, p.exp);
		// a star past 4 moves up a division; each step up gives a better (lower) rank
		int rank = p.rank;
		// 23 * 4 + 3 = 95 single stars, each checked to lower the rank.
		for (int i = 0; i < 23 * 4 + 3; i++) {
			p.addStar(1);
			assertTrue(p.dan + "/" + p.starNum + ": " + p.rank + " >= " + rank, p.rank < rank);
			rank = p.rank;
		}
		assertEquals(23, p.dan);
		assertEquals(4, p.starNum);
		p.addStar(1);
		assertEquals(24, p.dan);
		assertEquals("最强王者Ⅳ\t1星", p.danToString());
		// at the top the stars only add up and the rank stays
		p.addStar(10);
		assertEquals(24, p.dan);
		assertEquals(11, p.starNum);
		assertEquals(rank, p.rank);
	}

	private void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Play.settle(2);
		OttPopping.Instance().RemoveAll();
	}

	private void keys(String... keys) throws Exception {
		for (String key : keys) {
			Play.press(activity, Play.code(key));
			Play.settle(2);
		}
	}
}
