package com.dalravik;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import frame.ott.game.core.OttSystem;

/**
 * One track played on its own thread; status, loop, paused, buffer and the player reference are
 * shared with that thread and guarded by lock.
 */
public class Audio implements Runnable,MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnBufferingUpdateListener {
	public static final int PREPARED = 0;
	public static final int PLAYING = 1;
	public static final int PAUSE = 2;
	public static final int EXIT = 3;
	private int status;
	private boolean loop;
	private Object lock = new Object();
	private MediaPlayer mp3;
	private String path;
	private Thread soundThread;
	private boolean done;
	private boolean paused;
	private int buffer;
	private AssetFileDescriptor fileDescriptor;
	
	public Audio(String path){
		if (mp3 == null){
			mp3 =  new MediaPlayer();
		}
		this.path = path;
	}
	
	public void pause(){
		
		synchronized (lock){
			if (mp3 != null){
				// Acts as a toggle, so two calls in a row resume playback; the caller has to know
				// the current state before calling.
				if (paused){
					mp3.start();
					paused = false;
				}
				else{
					mp3.pause();
					paused = true;
				}
				lock.notifyAll();
			}
		}
	}
	public void loop(){
		try{
			synchronized(lock){
				// Only releases the player if the previous start was a loop; a one-shot track
				// keeps its player so that run can reuse it.
				stopLoop();
				// A second play or loop while one is still playing does nothing, unless stopLoop
				// has just ended a loop.
				if (status != PLAYING){
					loop = true;
					paused = false;
					status = PLAYING;
					// Each start creates a new thread; stopLoop has already waited for the earlier
					// one to end.
					soundThread = new Thread(this);
					soundThread.start();
					lock.notifyAll();
				}
			}
		}
		catch(Exception e){
		}
	}
	
	public void play(){
		try{
			synchronized(lock){
				stopLoop();
				if (status != PLAYING){
					loop = false;
					paused = false;
					status = PLAYING;
					soundThread = new Thread(this);
					soundThread.start();
					lock.notifyAll();
				}
			}
		}
		catch(Exception e){
		}
	}
	/**
	 * 结束循环, and waits for an earlier play thread that was told to exit, so that no two threads
	 * share the player.
	 */
	private void stopLoop() throws InterruptedException{
		if (loop){
			if(mp3 != null){
				status = EXIT;
				mp3.stop();
				mp3.release();
				mp3 = null;
			}
		}
		while (status != PLAYING && soundThread != null && soundThread.isAlive()){
			lock.notifyAll();
			lock.wait(10);
		}
	}
	/**
	 * Only signals the play thread, which stops and releases the player itself within one wait
	 * period of up to 3 seconds.
	 */
	public void stop(){
		synchronized(lock){
			loop = false;
			status = EXIT;
			lock.notifyAll();
		}
	}
	
	@Override
	public void run(){
		synchronized(lock){
			// A player released by an earlier run or by stopLoop is recreated here.
			if (mp3 == null){
				mp3 = new MediaPlayer();
			}
		}
	    mp3.setOnCompletionListener(this);
	    mp3.setOnErrorListener(this);
	    mp3.setOnBufferingUpdateListener(this);
		try{
		    if(path == null){
		    	synchronized(lock){
		    		status = EXIT;
		    	}
		    }
		    else{
		    	setDataSource(path,loop);
		    }

		    synchronized(lock) {
		    	// wait for 'play' to be called
		    	while (status == PREPARED){
		    		lock.wait();
		    	}
		    }
		    int tmp;
		    synchronized(lock){
		    	tmp = status;
		    }
		    //if 'play' was not called, immediately stop
		    if (tmp == PLAYING) mp3.start();
		    synchronized(lock){
			    while (status == PLAYING) {
			        if (!done){
			            //check if loop has completed
		                int duration = mp3.getDuration();
		                int position = mp3.getCurrentPosition();		
		
		                // Checks for the end of the track once fewer than 10000 ms remain, e.g. at
		                // 52000 of 60000 ms.
		                if ((duration > 0) && ((position + 10000) > duration)){
		                    done = true;
		                    schedule(duration, position);
		                }
			        }
			    //wait for 3 seconds, or until 'stop' is called	
			    lock.wait(3000);
		    }
	        }
		    mp3.stop();
		    mp3.release();
			synchronized(lock){
				mp3 = null;
			}
		}
		catch (Exception e){
			e.getStackTrace();
		}

		// Set on both the normal and the exception path so that a later play or loop can start
		// again.
		synchronized(lock){
			status = EXIT;
		}
		callback();
	}
	
 	//在循环的情况下继续播放
	private void schedule(int duration,int position) {
		// For a one-shot track done stays true, so the end check runs only once per thread. A loop
		// is rewound by the player itself (setLooping in setDataSource).
		if (loop){
			done = false;
		}
	}
	public int getBuffer(){
		synchronized(lock) {
		    return buffer;
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		 // Ends the run loop; for a looping source the rewind in schedule normally prevents
		 // completion.
		 synchronized(lock) {
		    status = EXIT;
		    lock.notifyAll();
		 }
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		synchronized(lock) {
		    status = EXIT;
		    lock.notifyAll();
		}
		// Returning false lets MediaPlayer also call onCompletion after an error.
		return false;
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		synchronized(lock) {
			buffer = percent;
		}
	}
	
	public void callback(){
	}
	
	/**
	 * Reloads the same path into the existing player; it assumes the player is not null.
	 */
	public void setMedia(){
		try {  
		    if (mp3.isPlaying()) {  
		        mp3.stop();
		    }  
		    setDataSource(path,loop);
		} catch (IllegalArgumentException e) {  
		    e.printStackTrace();  
		} catch (SecurityException e) {  
		    e.printStackTrace();  
		} catch (IllegalStateException e) {  
		    e.printStackTrace();  
		}
	}
	/**
	 * 设置路径
	 * @param fileName
	 */
	public void setDataSource(String fileName,boolean loop){
		synchronized(lock){
			try{
				// Paths are asset names resolved through the current screen activity, not
				// filesystem paths.
				fileDescriptor = OttSystem.screenActivity.getAssets().openFd(fileName);
				try {
					mp3.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
							fileDescriptor.getLength());
				} finally {
					fileDescriptor.close();
				}
				mp3.prepare();
				mp3.setLooping(loop);
			}catch (Exception e) {
				// The track cannot be played: run ends without starting the player.
				e.printStackTrace();
				status = EXIT;
			}
			
			lock.notifyAll();
		}
	}
	
	/**
	 * 是否还在播放在这个音频
	 */
	public boolean isPlaying(){
		if (mp3!= null){
			return mp3.isPlaying();
		}
		return false;
	}
	
	void playContinue(){
		mp3.start();
	}
}
