/*
 * Wraps android.util.Log so that messages are written only while the static IsLog flag is true,
 * and it starts false. i passes on Log's return value when logging, while the others return 0.
 */
package frame.iptv.utils;

import android.util.Log;

public class Logger {

	public static boolean IsLog = false;

	public static int i(String tag, String msg) {
		return IsLog ? Log.i(tag, msg) : 0;
	}

	// 冗余日志
	public static int v(String tag, String msg) {
		if (IsLog) {
			Log.v(tag, msg);
		}
		return 0;
	}

	public static int d(String tag, String msg) {
		if (IsLog) {
			Log.d(tag, msg);
		}
		return 0;
	}

	public static int w(String tag, String msg) {
		if (IsLog) {
			Log.w(tag, msg);
		}
		return 0;
	}

	public static int e(String tag, String msg) {
		if (IsLog) {
			Log.e(tag, msg);
		}
		return 0;
	}

	public static int wtf(String tag, String msg) {
		if (IsLog) {
			Log.wtf(tag, msg);
		}
		return 0;
	}
}
