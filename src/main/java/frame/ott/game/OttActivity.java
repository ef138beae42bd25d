/*
 * Base Activity that publishes itself in OttSystem.screenActivity, makes its window fullscreen
 * with no title, then calls the subclass's initData. initView builds the OttSurfaceView, and
 * showView puts it on screen. onPause and onResume pause and resume that view when it exists. An
 * optional Home-key watcher ends the app through exitApp. Volume steps the music stream.
 */
package frame.ott.game;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import frame.ott.dao.HomeWatcher;
import frame.ott.dao.IActivity;
import frame.ott.game.core.OttSystem;

public abstract class OttActivity extends Activity implements IActivity {

	protected boolean onUserLeaveHint = true;

	protected OttSurfaceView gameView;
	protected abstract void initData(Bundle savedInstanceState);

	private HomeWatcher mHomeWatcher;

	

	/**
	 * 模式
	 */
	public enum Mode {
		Defalut,
		Max,
	}

	AudioManager audioManager;

	public enum Location {
		LEFT, RIGHT, TOP, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER,
		ALIGN_BASELINE, ALIGN_LEFT, ALIGN_TOP, ALIGN_RIGHT, ALIGN_BOTTOM,
		ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT,
		ALIGN_PARENT_BOTTOM, CENTER_IN_PARENT, CENTER_HORIZONTAL,
		CENTER_VERTICAL
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initData so code run there can reach this activity through OttSystem.
		OttSystem.screenActivity = this;
		Window window = getWindow();
		// The window flags and the no-title feature come before initData; Android refuses
		// requestFeature once content has been set.
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// 去掉TitleBar
		window.requestFeature(Window.FEATURE_NO_TITLE);
		initData(savedInstanceState);
		// Assigned after initData, so Volume works only once onCreate has returned.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	public void exitApp() {
		// The view is stopped first, then the activity finishes and the process exits.
		gameView.exit();
		finish();
		System.exit(0);
	}

	public void Volume(int towards) {
		int currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// No clamp here; the result may fall outside the stream's range.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume
				+ towards, AudioManager.FLAG_SHOW_UI);
	}

	@Override
	protected void onDestroy() {
		Log.e("销毁", "onDestroy");
		super.onDestroy();
	}

	public OttSurfaceView getView() {
		return gameView;
	}

	public void initView() {
		OttSurfaceView view = new OttSurfaceView(this);
		view.initView();
		// gameView is published only after the view has been set up.
		gameView = view;
	}

	public void showView() {
		// Needs initView first, since gameView is set only there.
		setContentView(gameView);
	}

	/*** 注册home键监听 */
	protected void onHomeListener() {
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				Log.i("OnKey", "天涯何处无荒草！");
				// A Home press ends the whole process.
				exitApp();
			}

			@Override
			public void onHomeLongPressed() {
			}
		});
		Log.i("OnKey", "注册home键监听！");
		mHomeWatcher.startWatch();
	}

	/**
	 * 停止监听
	 */
	protected void stopHomeListener() {
		if (mHomeWatcher != null) {
			mHomeWatcher.stopWatch();
			// Cleared so that a second stop, or a later register, starts fresh.
			mHomeWatcher = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("onResume", "onResume home键监听！");
		if (gameView != null) {
			// Resume can come before initView, hence the null check.
			gameView.gameContinue();
		}
	}

	@Override
	protected void onPause() {
		Log.i("OnKey", "onPause 移除home键监听！");
		if (gameView != null) {
			gameView.gamePause();
		}
		super.onPause();
	}

}
