package com.bravoro.wzlm;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.bean.Player;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.data.GameInfo;
import com.ralredor.Inscription;
import com.ralredor.Pay;
import com.util.ServerTime;
import com.view.LoadView;
import com.view.MainView;
import com.view.PropView;
import com.view.RoleView;

import frame.ott.game.OttPopping;
import frame.ott.game.core.OttSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 7 and 8: the store, Pay, the billing SDK's answer and the props' grants. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyTest {
	/**
	 * Short names for the key codes, so the key paths in the tests below read as a remote would
	 * press them.
	 */
	private static final int OK = KEYCODE_DPAD_CENTER, BACK = KEYCODE_BACK, DOWN = KEYCODE_DPAD_DOWN,
			LEFT = KEYCODE_DPAD_LEFT, RIGHT = KEYCODE_DPAD_RIGHT;
	private GameState kept;
	private MainActivity activity;
	private final Player player = GameInfo.player;

	@Before
	public void keep() throws Exception {
		// Taken before anything below changes the statics, so restore() in @After puts the
		// progress back even when an assertion fails midway.
		kept = new GameState();
		// no pass, the skins and runes bought below locked
		player.setMonthlyTime(ServerTime.currTime(0));
		// Hero 0's skins 1 and 2 and hero 1's skin 0 start locked (0), so the purchases below have
		// something to unlock.
		GameInfo.heroAttributes[0].getSkinIds()[1] = GameInfo.heroAttributes[0].getSkinIds()[2] = 0;
		GameInfo.heroAttributes[1].getSkinIds()[0] = 0;
		// Rune 0 of page 0 at level 1 and rune 2 locked: the upgrade and unlock checks count from
		// these (1 becomes 2, 0 becomes 1).
		GameInfo.heroInscriptions[0][0][0] = 1;
		GameInfo.heroInscriptions[0][0][2] = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Status 1 keeps the server open; otherwise Start on the login refuses with the
		// maintenance tip.
		GameInfo.server_status[GameInfo.serverId] = 1;
		Play.settle(5);
		keys(OK);
		assertTrue(scene() instanceof MainView);
	}

	@After
	public void restore() throws Exception {
		kept.restore();
	}

	@Test
	public void purchasesReachTheStandInWhichGrantsNothing() throws Exception {
		keys(RIGHT, RIGHT, OK);
		assertTrue(scene() instanceof PropView);
		assertTrue(popup() instanceof Pay); // without a pass, the pass is offered first
		keys(BACK);
		assertNull(popup());
		// BACK on the pass offer must not have started any purchase.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		keys(OK); // card 0: the owned first skin says so
		assertNull(popup());
		keys(RIGHT, OK, BACK, OK); // card 1: Pay, BACK closes it, OK opens it again
		Intent sdk = payOk("5");
		assertEquals("15", sdk.getStringExtra("Pprice"));
		assertEquals("后羿精灵王皮肤", sdk.getStringExtra("Pname"));
		// The SDK's activity runs on the game's own intent and its answer is handed back; the skin
		// staying locked shows that answer grants nothing.
		standInAnswers(sdk);
		assertTrue(GameInfo.heroAttributes[0].IsLock(1));
		keys(OK); // still for sale
		assertTrue(popup() instanceof Pay);
		keys(BACK, BACK);
		assertTrue(scene() instanceof MainView);

		keys(OK, RIGHT, OK); // hero select: the second skin
		assertTrue(scene() instanceof RoleView);
		standInAnswers(payOk("5"));
		assertTrue(GameInfo.heroAttributes[0].IsLock(1));
		keys(DOWN, LEFT, LEFT, LEFT, OK, OK); // runes: upgrade the first one
		standInAnswers(payOk("1"));
		assertEquals(1, GameInfo.heroInscriptions[0][0][0]);
		assertFalse(player.isMonth());
		keys(BACK);
		assertNull(popup());
	}

	@Test
	public void paidAnswersGrantTheStoresProps() throws Exception {
		keys(RIGHT, RIGHT, OK);
		paid(payOk("17")); // the pass offered on entering
		assertTrue(player.isMonth());
		keys(RIGHT, OK);
		paid(payOk("5"));
		assertFalse(GameInfo.heroAttributes[0].IsLock(1));
		keys(OK); // now owned
		assertNull(popup());
		keys(RIGHT, RIGHT, OK); // card 3: the hero 孙尚香
		paid(payOk("7"));
		assertFalse(GameInfo.heroAttributes[1].IsLock(0));
		int strength = player.Strength, exp = player.expMultiply, score = player.scoreMultiply,
				bonus = player.startStatuse;
		keys(RIGHT, DOWN, OK); // RIGHT goes to page 2 (card 8), DOWN to card 12: strength
		paid(payOk("16"));
		assertEquals(strength + 5, player.Strength);
		keys(RIGHT, OK); // the pass, now held
		assertNull(popup());
		keys(RIGHT, OK);
		paid(payOk("18")); // 三倍经验卡
		assertEquals(exp + 10, player.expMultiply);
		keys(RIGHT, OK);
		paid(payOk("19")); // 三倍积分卡
		assertEquals(score + 10, player.scoreMultiply);
		keys(RIGHT, OK);
		paid(payOk("20"));
		assertEquals(bonus + 1, player.startStatuse);
		keys(BACK);
		assertTrue(scene() instanceof MainView);
	}

	@Test
	public void paidAnswersGrantHeroSelectsProps() throws Exception {
		player.Strength = 0;
		keys(OK, RIGHT, RIGHT, OK);
		paid(payOk("6"));
		assertFalse(GameInfo.heroAttributes[0].IsLock(2));
		keys(DOWN, LEFT, LEFT, LEFT, OK);
		assertTrue(popup() instanceof Inscription);
		keys(OK);
		paid(payOk("1")); // upgrade
		keys(DOWN, OK);
		paid(payOk("0")); // unlock
		assertEquals(2, GameInfo.heroInscriptions[0][0][0]);
		assertEquals(1, GameInfo.heroInscriptions[0][0][2]);
		keys(BACK, RIGHT, OK); // start without strength offers the pass
		paid(payOk("17"));
		assertTrue(player.isMonth());
		// the pass starts the match without strength (no frames run: the battle is issue 6's)
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, OK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, OK));
		assertTrue(scene() instanceof LoadView);
		assertEquals(0, player.Strength);
		// let the battle's loading thread finish before the next test
		for (int i = 0; i < 300 && !loaded(); i++) {
			Thread.sleep(50);
		}
	}

	/**
	 * Each key is held 10 frames, then 10 more run after release, after any loading screen has
	 * ended.
	 */
	private void keys(int... codes) throws Exception {
		for (int code : codes) {
			Play.press(activity, code);
			Play.settle(10);
		}
	}

	/** OK on Pay: it closes, and the purchase reaches the billing SDK's activity. */
	private Intent payOk(String pid) throws Exception {
		assertTrue(popup() instanceof Pay);
		keys(OK);
		assertFalse(popup() instanceof Pay);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DangBeiPayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(pid, started.intent.getStringExtra("PID"));
		return started.intent;
	}

	private void standInAnswers(Intent sdk) {
		// Only create() runs: the activity must finish during it, and whatever result code and
		// data it set are passed back as is.
		Activity standIn = Robolectric.buildActivity(DangBeiPayActivity.class, sdk).create().get();
		assertTrue(standIn.isFinishing());
		shadowOf(activity).receiveResult(sdk, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
	}

	private void paid(Intent sdk) {
		// Skips the SDK's activity and answers RESULT_OK with no data, as a completed payment.
		shadowOf(activity).receiveResult(sdk, Activity.RESULT_OK, null);
	}

	private boolean loaded() throws Exception {
		// Valid only while the scene is a LoadView; on any other scene, bar.get throws instead of
		// answering false.
		java.lang.reflect.Field bar = LoadView.class.getDeclaredField("progressBar");
		bar.setAccessible(true);
		return ((frame.iptv.utils.ProgressBar) bar.get(scene())).getProgrees() == 100;
	}

	private static Object scene() {
		// Both read statics, so they see the screen and popups of the last activity built, not
		// only this test's.
		return OttSystem.screenActivity.getView().getCurrent();
	}

	private static Object popup() {
		return OttPopping.Instance().current;
	}
}
