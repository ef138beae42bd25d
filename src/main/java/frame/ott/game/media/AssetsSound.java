/*
 * Plays one audio file from the app's assets with a MediaPlayer on a worker thread. play, loop and
 * play(String) set status to PLAYING under lock and start a new thread running run. That thread
 * creates the player, loads the file through setDataSource, starts it and then polls until status
 * leaves PLAYING. stop, release and the completion and error callbacks set status to EXIT and
 * notify lock, which wakes the thread so it can stop and release the player and call callback.
 */
package frame.ott.game.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import frame.ott.game.core.OttSystem;

/**
 * <p>音效类
 * 
 *
 */
public class AssetsSound implements Runnable, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener {
	/**
	 * status starts at PREPARED; play calls set PLAYING; stop, release, load failures, errors and
	 * completion set EXIT.
	 */
	public static final int PREPARED = 0;
	public static final int PLAYING = 1;
	public static final int PAUSE = 2;
	public static final int EXIT = 3;

	private MediaPlayer player;
	private Context context;

	/**
	 * Passed to setLooping when the file is loaded, and tells stopLoop to tear down a running
	 * player.
	 */
	private boolean loop;

	/**
	 * Toggled by pause to choose between pausing and resuming.
	 */
	private boolean paused;

	/**
	 * True only while run is in its polling loop; the getters below return defaults at other
	 * times.
	 */
	private boolean started;

	private String fileName;

	private final String assets = "assets";

	/**
	 * Monitor for state shared with the playback thread; the waits in run are ended early by
	 * notifyAll on it.
	 */
	private Object lock = new Object();

	private int status = PREPARED;

	/**
	 * Set once per run so schedule is called at most once near the end.
	 */
	private boolean done;

	private int buffer;

	private Thread soundThread;
	

	/**
	 * A leading "assets/" or "/assets/" is dropped, and the remainder is used as a path relative to
	 * the asset manager.
	 */
	public AssetsSound(String fileName) {
		if (fileName.startsWith(assets + OttSystem.FS)) {
			this.fileName = fileName.substring((assets + OttSystem.FS).length());
		}else if(fileName.startsWith(OttSystem.FS+assets+OttSystem.FS)){
			this.fileName = fileName.substring((OttSystem.FS+assets+OttSystem.FS).length());
		}else{
			this.fileName = fileName;
		}
		
		Log.i("音乐文件路径",this.fileName);

		// The context is read once here, so OttSystem.screenActivity must be set before
		// construction.
		this.context = OttSystem.screenActivity;
		
	}

	public void run() {
		// The player is created on the playback thread, not by the caller.
		synchronized (lock) {
			if (player == null)
				player = new MediaPlayer();
		}

		try {
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnBufferingUpdateListener(this);

			synchronized (lock) {
				// Waits in 250 ms steps for a file name while playback is still wanted; fileName
				// is null only after play(null).
				while (fileName == null && (status == PREPARED || status == PLAYING))
					lock.wait(250);
			}

			if (fileName == null)
				synchronized (lock) {
					status = EXIT;
				}
			else
				setDataSource(fileName, loop);

			// play sets PLAYING before starting the thread, so this wait normally passes at once.
			synchronized (lock) {
				while (status == PREPARED)
					lock.wait();
			}

			synchronized (lock) {
				if (status == PLAYING) {
					player.start();
				}
			}

			synchronized (lock) {
				started = true;
				done = false;
				// Polls every 3 seconds; when less than 10 seconds remain it calls schedule once.
				// For example, duration 60000 and position 52000 give 62000 > 60000.
				while (status == PLAYING) {
					if (!done) {
						int dur = player.getDuration();
						int pos = player.getCurrentPosition();
						if (dur > 0 && pos + 10000 > dur) {
							done = true;
							schedule(dur, pos);
						}
					}
					// wait releases lock so stop, pause and the callbacks can run; their notifyAll
					// ends the wait early.
					lock.wait(3000);
				}
				started = false;
			}
			// stopLoop or release may have released the player already
			if (player != null) {
				player.stop();
				player.release();
			}

			synchronized (lock) {
				player = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			synchronized (lock) {
				if (player != null)
					player.release();
				player = null;
			}
		}

		// Reached after a normal end and after an exception, so callback runs in both cases.
		synchronized (lock) {
			status = EXIT;
		}
		callback();
	}

	/**
	 * Called on the playback thread with lock held, so an override must not block on anything that
	 * needs lock.
	 */
	public void schedule(int duration, int position) {
		
	}

	/**
	 * Called on the playback thread once status is EXIT, without lock held.
	 */
	public void callback() {
		
	}
	/**
	 * 
	 * 播放音效.
	 *
	 */
	public void play() {
		try {
			synchronized (lock) {
				// Ends a looping playback and waits for any old thread before a new one can start.
				stopLoop();
				// A call while already PLAYING changes nothing.
				if (status != PLAYING) {
					loop = false;
					paused = false;
					status = PLAYING;
					soundThread = new Thread(this);
					soundThread.start();
					lock.notifyAll();
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 
	 * 循环播放
	 *
	 */

	public void loop() {
		try {
			synchronized (lock) {
				stopLoop();
				if (status != PLAYING) {
					loop = true;
					paused = false;
					status = PLAYING;
					soundThread = new Thread(this);
					soundThread.start();
					lock.notifyAll();
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 
	 * 播放音效.
	 * @param fileName
	 *            音频文件名
	 */
	public void play(String fileName) {
		try {
			synchronized (lock) {
				stopLoop();
				if (status != PLAYING) {
					loop = false;
					paused = false;
					status = PLAYING;
					this.fileName = fileName;
					soundThread = new Thread(this);
					soundThread.start();
					lock.notifyAll();
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Callers already hold lock. Also waits for an earlier playback thread that was told to exit,
	 * so that no two threads share the player.
	 */
	private void stopLoop() throws InterruptedException {
		// Only a looping sound is torn down here; EXIT makes its thread leave the polling loop.
		if (loop && player != null) {
			status = EXIT;
			player.stop();
			player.release();
			player = null;
		}
		// Each 10 ms wake-up notifies again so an old thread in any wait sees the new status.
		while (status != PLAYING && soundThread != null && soundThread.isAlive()) {
			lock.notifyAll();
			lock.wait(10);
		}
	}

	/**
	 * The first call pauses and the second resumes; status stays PLAYING, so the thread keeps
	 * polling.
	 */
	public void pause() {
		synchronized (lock) {
			if (player != null) {
				if (!paused)
					player.pause();
				else
					player.start();
				paused = !paused;
				lock.notifyAll();
			}
		}
	}

	public void reset() {
		this.stop();
	}

	/**
	 * Releases the player at once on the caller's thread; run then finds player null and skips its
	 * own stop and release.
	 */
	public void release() {
		synchronized (lock) {
			if (player != null) {
				loop = false;
				status = EXIT;
				player.release();
				player = null;
				lock.notifyAll();
			}
		}
	}

	/**
	 * 
	 * 停止播放<br/>
	 */
	public void stop() {
		// Only signals the thread; run stops and releases the player on its own thread.
		synchronized (lock) {
			loop = false;
			status = EXIT;
			lock.notifyAll();
		}
	}

	public void setDataSource(String dataSource) {
		setDataSource(dataSource, false);
	}

	public void setDataSource(String fileName, boolean loop) {
		synchronized (lock) {

			// openFd needs the asset to be stored uncompressed; try-with-resources closes the
			// descriptor after prepare.
			try (AssetFileDescriptor fd = context.getAssets().openFd(fileName)) {
				player.setDataSource(fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength());
				player.prepare();
				player.setLooping(loop);
			} catch (Exception e) {
				// The sound cannot be played: run ends without starting the player.
				e.printStackTrace();
				status = EXIT;
			}
			lock.notifyAll();
		}
	}

	/**
	 * Signals EXIT, then blocks until the playback thread has ended.
	 */
	private void exit() {
		synchronized (lock) {
			loop = false;
			status = EXIT;
			lock.notifyAll();
		}
		try {
			soundThread.join();
		} catch (InterruptedException ignore) {
		}
	}

	public void setLooping(boolean value) {
		synchronized (lock) {
			// Acts only while run is in its loop; otherwise the call does nothing.
			if (player != null && started) {
				loop = value;
				player.setLooping(value);
				lock.notifyAll();
			}
		}
	}

	public boolean isLooping() {
		synchronized (lock) {
			if (player != null && started) {
				return player.isLooping();
			}
			return false;
		}
	}

	public boolean isPlaying() {
		synchronized (lock) {
			if (player != null && started) {
				return player.isPlaying();
			}
			return false;
		}
	}

	public void setVolume(int percent) {
		synchronized (lock) {
			if (player != null && started) {
				// percent 100 gives the full volume 1.0 and percent 0 silence.
				player.setVolume(percent / 100f, percent / 100f);
				lock.notifyAll();
			}
		}
	}

	public int getPosition() {
		synchronized (lock) {
			if (player != null && started) {
				return player.getCurrentPosition();
			}
			return 0;
		}
	}

	public int getDuration() {
		synchronized (lock) {
			if (player != null && started) {
				return player.getDuration();
			}
			return 0;
		}
	}

	/**
	 * Garbage collection triggers exit, which joins the playback thread.
	 */
	protected void finalize() throws Throwable {
		exit();
		super.finalize();
	}

	public int getBuffer() {
		synchronized (lock) {
			return buffer;
		}
	}

	public String getName() {
		return fileName;
	}

	/**
	 * Fires at the natural end of a non-looping sound, ending run's loop.
	 */
	public void onCompletion(MediaPlayer mp) {
		synchronized (lock) {
			status = EXIT;
			lock.notifyAll();
		}
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		synchronized (lock) {
			status = EXIT;
			lock.notifyAll();
		}
		// Returning false makes the player also call onCompletion.
		return false;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		synchronized (lock) {
			buffer = percent;
		}
	}

}
