package com.util;

/**
 * Callbacks from Animation.Update, given the clip and current frame index.
 */
public interface AnimationEvent
{
	/**
	 * 更换帧图片
	 * @param clip 所属帧片段
	 * @param id 帧的位置
	 */
	public void FrameBack(Clip clip, int id);
	/**
	 * Called when the clip runs past its last frame, with the last index reached.
	 */
	public void Finish(Clip clip, int id);
}
