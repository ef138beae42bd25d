/*
 * Plays short sound effects through one SoundPool singleton. A path's first play call loads the
 * asset and plays it when loading completes. Later calls replay the cached sample id. stopMap
 * remembers each path's latest stream so that stop and pause can target it.
 */
package com.dalravik;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import frame.ott.game.core.OttSystem;

import java.io.IOException;
import java.util.HashMap;

public class SoundManager {
	
	private static SoundManager instance;
	private HashMap<String, Integer> soundMap;
	private HashMap<String, Integer> stopMap;
	private HashMap<Integer, String> loading;
	private SoundPool soundPool;
	
	public static SoundManager Instance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}
	
	
	public SoundManager() {
		soundMap = new HashMap<String, Integer>();
		stopMap = new HashMap<String, Integer>();
		loading = new HashMap<Integer, String>();
		soundPool = null;
		// Up to 50 simultaneous streams on the music stream, with 5 passed as the pool's quality
		// argument.
		soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 5);
	}
	
	private void put(final String path) {
		try {
			final AssetFileDescriptor fd = OttSystem.screenActivity.getAssets().openFd(path);
			final int soundId = soundPool.load(fd, 1);
			fd.close();
			// The pool has a single listener, so each load replaces it; the finished sample's path
			// is looked up in loading, as loads may overlap.
			loading.put(soundId, path);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					// The first request plays the sound once loading succeeds and only then
					// records it in soundMap.
					String key = loading.remove(sampleId);
					if (status == 0) {
						int stopId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
						stopMap.put(key, stopId);
						soundMap.put(key, sampleId);
					}
				}
			});			

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * An uncached path starts a load and is heard only once loading completes. A cached path plays
	 * at once, with a leading '/' removed from the key it is stored under in stopMap.
	 */
	public void play(String path){
		if (soundMap.containsKey(path)){
			int soundId = soundMap.get(path);
			if(path.startsWith("/")){
				path = path.substring(1);
			}
			play(path, soundId);
			return;
		}
		put(path);
	}
	
	private void play(String path,int soundId) {
		int stopId = soundPool.play(soundId, 1, 1, 1, 0, 1);// (音效，左音量，右音量，优先级，循环次数，速率)
		stopMap.put(path, stopId);
	}
	
	/**
	 * Stops only the stream from the most recent play of that key.
	 */
	public void stop(String path){
		if (stopMap.containsKey(path))
			soundPool.stop(stopMap.get(path));
	}
	
	/**
	 * Checks soundMap but takes the stream id from stopMap.
	 */
	public void pause(String path){
		if (soundMap.containsKey(path))
			soundPool.pause(stopMap.get(path));
	}
	/**
	 * Forgets only the path-to-sample table. Samples stay loaded in the pool, and the next play of
	 * a path loads it again.
	 */
	public void clear() {
		soundMap.clear();
	}

	/**
	 * The pool is released but the singleton still refers to it, so later play calls would use a
	 * released pool.
	 */
	public void onDestroy() {
		soundPool.release();
	}
}
