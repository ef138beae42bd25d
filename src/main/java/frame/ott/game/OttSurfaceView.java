/*
 * Runs the game loop on the main thread by posting itself to a main-looper Handler. Each run
 * measures deltaTime, draws one frame into the off-screen Graphics bitmap, scales that bitmap onto
 * the surface, and reschedules itself so frames start about Time.fixedTime ms apart. While popping
 * is set, input and updates go to the popup layer; otherwise they go to the current scene. The
 * surface flag is set by the SurfaceHolder callbacks and gates only the copy to the screen, so
 * updates keep running while the surface is gone. initView must run before the loop starts,
 * because frame draws into graphics.
 */
package frame.ott.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.util.Pointer;

import frame.ott.dao.IOttScene;
import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

/**
 * 游戏画面：主线程上按Time.fixedTime锁帧循环，按键、刷新与绘制交给当前悬浮框或场景
 */
public class OttSurfaceView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	public Message message;
	private IOttScene current;
	/**
	 * Set by addPopping and cleared only by exitPopping. While it is true, the scene gets neither
	 * keys nor updates.
	 */
	private boolean popping;
	private Pointer pointer;
	private Graphics graphics;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private boolean surface;

	public OttSurfaceView(Context context) {
		super(context);
	}

	public void initView() {
		graphics = new Graphics(OttSystem.MAX_SCREEN_WIDTH, OttSystem.MAX_SCREEN_HEIGHT);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		getHolder().addCallback(this);
		// Seeds Time.time so the first deltaTime is measured from setup, not from zero.
		Time.startTime = Time.time = SystemClock.uptimeMillis();
	}

	/**
	 * 退出当前场景，按Awake、Start、LoadLocal、End载入新场景；LoadServer由LoadView执行
	 */
	public void LoadScene(IOttScene scene) {
		// The old scene exits before the new one wakes, so the two never run their setup at the
		// same time.
		if (current != null) {
			current.Exit();
		}
		current = scene;
		scene.Awake();
		scene.Start();
		scene.LoadLocal();
		scene.End();
		// Input is enabled only after every load step has finished.
		scene.setCanClick(true);
	}

	public void addPopping(IPopping popping) {
		this.popping = true;
		OttPopping.Instance().AddPopping(popping);
	}

	/**
	 * 悬浮框全部关闭后，按键与刷新回到场景
	 */
	public void exitPopping() {
		popping = false;
	}

	public IOttScene getCurrent() {
		return current;
	}

	public void setPointer(Pointer pointer) {
		this.pointer = pointer;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public void exit() {
		gamePause();
	}

	public void gamePause() {
		running = false;
		// Removing the pending post stops the next frame. Clearing running also stops a frame that
		// is in progress from posting again.
		handler.removeCallbacks(this);
	}

	public void gameContinue() {
		// The guard keeps a second post from starting a parallel loop, which would double the
		// frame rate.
		if (!running) {
			running = true;
			// 暂停的时间不计入deltaTime
			Time.time = SystemClock.uptimeMillis();
			handler.post(this);
		}
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		Time.deltaTime = now - Time.time;
		Time.time = now;
		// A deltaTime of 40 ms gives an FPS of 25; a deltaTime of 0 gives 0 instead of dividing by
		// zero.
		Time.FPS = Time.deltaTime > 0 ? (int) (1000 / Time.deltaTime) : 0;
		frame();
		if (running) {
			// The delay subtracts this frame's own work time. If fixedTime were 40 and the frame
			// took 15 ms, the next frame is posted in 25 ms; an overrun gives a delay of 0.
			handler.postDelayed(this, Math.max(0, Time.fixedTime - (SystemClock.uptimeMillis() - now)));
		}
	}

	private void frame() {
		graphics.getCanvas().drawColor(android.graphics.Color.BLACK);
		// Keeps the scene from before the update, so a LoadScene call made during the update can
		// be detected below.
		IOttScene updated = current;
		if (popping) {
			OttPopping.Instance().Update();
		} else if (current != null && current.isUpdate()) {
			current.gameObjectUpdate();
		}
		// 本帧载入的场景先Update一次再绘制，其间打开的悬浮框不挡住这一次
		if (current != null && current != updated && current.isUpdate()) {
			current.gameObjectUpdate();
		}
		// Painting depends on isActive and updating on isUpdate, so a scene can be drawn while
		// frozen.
		if (current != null && current.isActive()) {
			current.gameObjectPaint(graphics);
		}
		if (popping) {
			OttPopping.Instance().paint(graphics);
		}
		// The pointer and the message are drawn last, on top of the scene and the popups.
		if (pointer != null) {
			pointer.Update();
			pointer.paint(graphics);
		}
		if (message != null) {
			message.Update();
			message.paint(graphics);
		}
		SurfaceHolder holder = getHolder();
		// Drawing to the screen is skipped while the surface is gone, or if lockCanvas returns
		// null; the frame is still built in the bitmap.
		Canvas canvas = surface ? holder.lockCanvas() : null;
		if (canvas != null) {
			// Stretches the fixed-size buffer to whatever size the surface has.
			canvas.drawBitmap(graphics.getBitmap(), null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = false;
	}

	/**
	 * 按下时KeyDown，每次按下（含长按重复）Key，放开时KeyUp；有悬浮框时交给悬浮框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A keycode that KeyValue maps to 0 falls through to the default handling, so unmapped
		// keys keep their normal behaviour.
		int key = KeyValue.IsOnKey(keyCode);
		if (key == 0) {
			return super.onKeyDown(keyCode, event);
		}
		// A repeat count of 0 marks the first press. KeyDown fires once per press, while Key fires
		// on each auto-repeat too.
		boolean first = event.getRepeatCount() == 0;
		if (popping) {
			OttPopping pop = OttPopping.Instance();
			if (first) {
				pop.KeyDown(key);
			}
			pop.Key(key);
		} else if (current != null && current.isCanClick()) {
			IOttScene scene = current;
			if (first) {
				scene.KeyDown(key);
			}
			scene.Key(key);
		}
		// Mapped keys are reported as consumed even when neither a popup nor a clickable scene
		// takes them.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Uses the same mapping as onKeyDown, so a key that was consumed on the way down is also
		// consumed on the way up.
		int key = KeyValue.IsOnKey(keyCode);
		if (key == 0) {
			return super.onKeyUp(keyCode, event);
		}
		if (popping) {
			OttPopping.Instance().KeyUp(key);
		} else if (current != null && current.isCanClick()) {
			current.KeyUp(key);
		}
		return true;
	}
}
