package com.bravoro.wzlm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;

import com.view.LoadView;

import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game and presses the keys of -Dkeys (UP DOWN LEFT RIGHT OK BACK HOME 0-9, WAIT:n),
 * writing the screen after each as target/screens/NN.png.
 * mvn test -Dtest=Play -Dsurefire.failIfNoSpecifiedTests=false -Dkeys="OK DOWN"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		// Run as a script with -Dkeys: the app ending through System.exit is printed rather than
		// failing the test.
		try {
			blockExit(true);
			run();
		} catch (SecurityException e) {
			System.out.println("the app has ended: " + e.getMessage());
		} finally {
			blockExit(false);
		}
	}

	/** The game ends itself with System.exit: a test turns that into a SecurityException. */
	@SuppressWarnings("removal")
	static void blockExit(boolean block) {
		// Every permission check passes except exit. setSecurityManager is deprecated for removal,
		// and newer JDKs refuse it at run time unless java.security.manager=allow is set.
		System.setSecurityManager(!block ? null : new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}

	private void run() throws Exception {
		// as Android would, MediaPlayer takes each music track: Robolectric's needs to be told its length
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(10);
		String keys = System.getProperty("keys", "").trim();
		int n = 0;
		// With no keys, only 00.png of the first screen is written.
		if (keys.isEmpty()) {
			shot(n);
		}
		// Key names may be separated by whitespace, commas or both.
		for (String key : keys.isEmpty() ? new String[0] : keys.split("[\\s,]+")) {
			System.out.println("key " + key);
			if (key.startsWith("WAIT:")) {
				settle(Integer.parseInt(key.substring(5)));
			} else if (key.equals("HOME")) {
				activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
				settle(10);
			} else {
				// A purchase the key started is answered before the frames run, as Android would
				// answer it.
				press(activity, code(key));
				answerStarted(activity);
				settle(10);
			}
			shot(++n);
			// Stops once the activity finishes; later keys would reach a finished activity.
			if (activity.isFinishing()) {
				System.out.println("the app has ended");
				break;
			}
		}
	}

	static int code(String key) {
		switch (key) {
		case "UP": return KeyEvent.KEYCODE_DPAD_UP;
		case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
		case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
		case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
		case "OK": return KeyEvent.KEYCODE_DPAD_CENTER;
		case "BACK": return KeyEvent.KEYCODE_BACK;
		// Other names are read as digits: "3" is KEYCODE_0 + 3; a name that is not a number throws
		// NumberFormatException.
		default: return KeyEvent.KEYCODE_0 + Integer.parseInt(key);
		}
	}

	/** Key down, held for 10 frames, then up. */
	static void press(MainActivity activity, int code) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(10);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** As Android would: runs an activity the game started for a result and hands its answer back. */
	static void answerStarted(MainActivity activity) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started != null) {
			// The started activity is built by class name and fully set up; whatever result it set
			// goes back, and anything but RESULT_OK prints as unpaid.
			Activity other = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
					.asSubclass(Activity.class), started.intent).setup().get();
			int result = shadowOf(other).getResultCode();
			System.out.println(other.getClass().getSimpleName() + " answered " + (result == Activity.RESULT_OK ? "paid" : "unpaid"));
			shadowOf(activity).receiveResult(started.intent, result, shadowOf(other).getResultIntent());
		}
	}

	/** Runs frames while a loading screen is up, then n more. */
	static void settle(int n) throws InterruptedException {
		// One frame plus 5 ms of real time per pass, so a loading thread can get on; after 3000
		// passes it goes on regardless.
		for (int i = 0; i < 3000 && OttSystem.screenActivity.getView().getCurrent() instanceof LoadView; i++) {
			frames(1);
			Thread.sleep(5);
		}
		frames(n);
	}

	static void frames(int n) {
		// Moves the main looper's clock on by n × Time.fixedTime ms, running the frames posted
		// meanwhile; the long cast keeps the product from overflowing an int.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) n * Time.fixedTime));
	}

	static void shot(int n) throws Exception {
		// %02d gives 05.png; past 99, three digits.
		File file = new File("target/screens/" + String.format("%02d", n) + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			OttSystem.screenActivity.getView().getGraphics().getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file.getAbsolutePath());
	}
}
