/*
 * Keeps at most one long track playing at a time through a singleton that caches Audio players by
 * asset path. play reuses a cached player or creates one, and it stops the previous current track
 * first. The cache is trimmed once it grows past maxCount.
 */
package com.dalravik;

import frame.ott.game.utils.collection.ArrayMap;

import java.util.Iterator;
import java.util.Map;

public class AudioManage {
	private static AudioManage instance = null;
	private ArrayMap sounds;
	private Audio current;	//当前音乐对象
	private int clipCount;	//音乐多少
	private int maxCount;	//最大音乐
	public static AudioManage Instance() {
		if (instance == null) {
			instance = new AudioManage();
		}
		return instance;
	}
	public AudioManage(){
		sounds = new ArrayMap(50);
		maxCount = 5;
	}
	/**
	 * 播放音频
	 * 音频没有释放的情况下会继续播放
	 * @param Key 路径和对应的键
	 * 
	 */
	public void play(String Key,boolean loop) {
		// A cached player is restarted only when it is not the current one or has stopped playing.
		if(sounds.containsKey(Key)){
			Audio currentSound = (Audio) sounds.get(Key);
			// Calling again with the track that is already current and still playing does nothing,
			// even if loop differs.
			if(current != currentSound || !current.isPlaying()){
				if(current != null)
					current.stop();
				if(loop){
					currentSound.loop();
				}
				else{
					currentSound.play();
				}				
				current = currentSound;
			}
			return;
		}			
		// clipCount is only checked once it exceeds 5, so the cache grows to 6 entries. A seventh
		// path evicts the key at the last position of keySet, then is added, which leaves 6.
		if(clipCount > maxCount){
			int idx = sounds.size()-1;		//取最后一个数据的键值
			String k = (String) sounds.keySet().toArray()[idx];
			Audio clip = (Audio) sounds.remove(k);	//删除最底下的数据
			clip.stop();
			clipCount--;
		}
		Audio as = new Audio(Key);
		if (current != null){
			current.stop();
		}
		if(loop){
			as.loop();
		}
		else{
			as.play();
		}
		current = as;
		sounds.put(Key,as);
		clipCount++;
	}
	/**
	 * 清理所有音频
	 */
	public void clear(){
		// Stops every cached track but keeps them in the map, so clipCount is unchanged.
		if(sounds != null){
			Iterator<?> it = sounds.iterator();
			while(it.hasNext()) {
				Map.Entry<?, ?> sound = (Map.Entry<?,?>)it.next();
				if(sound != null){
					Audio as = (Audio)sound.getValue();
					if(as != null)
						as.stop();
				}
			}
		}	
		current = null;
	}
	public void stop(String Key){
		Audio as = (Audio) sounds.get(Key);
		if (as != null){
			as.stop();
		}
		if (as == current){
			current = null;
		}
	}
	/**
	 * Audio.pause switches between pause and resume. flag true switches the tracks that are
	 * playing, and flag false switches those that are not.
	 */
	public void togglepause(boolean flag) {
		if(sounds != null){
			Iterator<?> it = sounds.iterator();
			while(it.hasNext()) {
				Map.Entry<?, ?> sound = (Map.Entry<?,?>)it.next();
				if(sound != null){
					Audio as = (Audio)sound.getValue();
					if(as != null && flag == as.isPlaying())
						as.pause();
				}
			}
		}
	}
}
