/*
 * Turns the system close-dialogs broadcast into listener callbacks, based on the broadcast's
 * reason extra. startWatch and stopWatch work as a pair: a non-null mReceiver marks the registered
 * state, so the receiver is registered at most once, and a second stopWatch does nothing. The
 * listener can be set or swapped at any time, because InnerReceiver reads mListener on each
 * broadcast.
 */
package frame.ott.dao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Home 键监听：系统按 Home 或最近任务键时会广播 ACTION_CLOSE_SYSTEM_DIALOGS，
 * reason 为 "homekey" 时回调 onHomePressed，"recentapps" 时回调 onHomeLongPressed。
 */
public class HomeWatcher {

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private final Context mContext;
	/**
	 * One filter is reused for every registration, because it matches only the
	 * close-system-dialogs action.
	 */
	private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private OnHomePressedListener mListener;
	private InnerReceiver mReceiver;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	/** 注册广播；已在监听时不重复注册 */
	public void startWatch() {
		if (mReceiver != null) {
			return;
		}
		mReceiver = new InnerReceiver();
		// 这是系统发出的广播，API 33 起要显式声明 EXPORTED 才收得到
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.registerReceiver(mReceiver, mFilter);
		}
	}

	/** 注销广播；未在监听时什么也不做 */
	public void stopWatch() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			// Clearing the field lets a later startWatch register a fresh receiver.
			mReceiver = null;
		}
	}

	/**
	 * A non-static inner class, so each broadcast reads the watcher's current mListener.
	 */
	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// A broadcast with no reason extra, or one that arrives before a listener is set, is
			// ignored. So is any reason other than the two below.
			if (mListener == null || reason == null) {
				return;
			}
			if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
				mListener.onHomePressed();
			} else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
				mListener.onHomeLongPressed();
			}
		}
	}
}
