/*
 * Launches MainActivity under Robolectric and drives it with key presses. It checks that the game
 * starts on the login view, that UP and DOWN move the pointer between rows, and that OK on Start
 * opens the main menu. A second test checks that removing one logical key unmaps every key code
 * for it while other keys stay mapped.
 */
package com.bravoro.wzlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.data.GameInfo;
import com.util.Pointer;
import com.view.LoginView;
import com.view.MainView;

import frame.ott.game.KeyValue;
import frame.ott.game.core.OttSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void startsOnTheLoginAndTakesKeys() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Play.settle(5);
		assertTrue(OttSystem.screenActivity.getView().getCurrent() instanceof LoginView);
		// the pointer starts on Start (y 550); UP moves it to the server row (y 460)
		assertEquals(550 + 79 / 2, pointerY());
		// Integer division makes the expected y after UP 460 + 39 = 499.
		Play.press(activity, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(460 + 79 / 2, pointerY());
		Play.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		// a start may roll the server into maintenance, which refuses Start
		GameInfo.server_status[GameInfo.serverId] = 1;
		Play.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		Play.settle(5);
		assertTrue(OttSystem.screenActivity.getView().getCurrent() instanceof MainView);
	}

	@Test
	public void removeKeyUnmapsEachCodeOfItsLogicalKey() {
		// The key map is static, so initKey in the finally block restores it for later tests.
		KeyValue.removeKey(1);
		try {
			assertEquals(0, KeyValue.IsOnKey(KeyEvent.KEYCODE_1));
			assertEquals(0, KeyValue.IsOnKey(KeyEvent.KEYCODE_NUMPAD_1));
			assertEquals(10, KeyValue.IsOnKey(KeyEvent.KEYCODE_0));
		} finally {
			KeyValue.initKey();
		}
	}

	/**
	 * Reads the private y of the Pointer singleton through reflection.
	 */
	static int pointerY() throws Exception {
		java.lang.reflect.Field y = Pointer.class.getDeclaredField("y");
		y.setAccessible(true);
		return y.getInt(Pointer.Instance());
	}
}
