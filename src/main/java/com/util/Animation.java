/*
 * Plays named frame clips against the shared game clock and draws the current frame. Clips are
 * registered with put and started with Paly or PalyClip. Update is then called each tick to
 * advance the frame, and paint draws it. Update measures Time.time from the stamp Paly sets, so a
 * clip must be started before it can advance. An optional AnimationEvent is told of each frame
 * change and each end of a clip. Looping clips restart in place, while a non-looping clip holds
 * its last frame for waitTime and then stops.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.Trans;

import java.util.HashMap;

public class Animation implements Cloneable
{
	// 默认左上对齐
	private int anchor=Trans.T_L;
	/**
	 * Clip names are exact HashMap keys here, while isPlay compares the current name ignoring
	 * case.
	 */
	private HashMap<String, Clip> clips;
	private Clip currentClip;
	/**
	 * Paly does not reset this, and Update counts it down by Time.deltaTime only after a
	 * non-looping clip ends.
	 */
	private long waitTime;
	private long lastPlayTime;
	private int currentId;
	private int transform;
	/**
	 * 播放的帧片段名字
	 */
	private String currentClipName;
	private AnimationEvent event;
	private int x;
	private int y;
	private boolean loop;
	/** A non-looping clip has fired Finish and waits on its last frame. */
	private boolean finished;
    /** 当前帧图片宽度 */
    private int w;
    /** 当前帧图片高度 */
    private int h;
    /**修正镜像偏移的值**/
	public int[] transfOff = new int[2]; 
	public Animation()
	{
		clips = new HashMap<String, Clip>();
		lastPlayTime = Time.time;
		this.loop = true;
	}
	public void put(String key,Clip clip)
	{
		clips.put(key, clip);
	}
	public void put(String key, long speed,Image[] images)
	{
		put(key, new Clip(key,speed,images));
	}
	public void Update()
	{
		if (currentClip!=null)
		{
			// Elapsed time divided by the per-frame time gives the frame index, so that time must
			// be nonzero. Example: 100 per frame and 350 elapsed gives frame 3.
			long id = ((Time.time-lastPlayTime)/currentClip.getTime());
			int size = currentClip.getImages().length;
			if(id<size)
			{
				if(currentId!=id)
				{
					currentId = Math.max(0,(int)id);
					if(event!=null)
					{
						event.FrameBack(currentClip, currentId);
					}
				}
				return;
			}
			// Reached once elapsed time passes the last frame, e.g. 400 elapsed in a 4-frame clip
			// at 100 per frame. The finished flag stops Finish from repeating while a non-looping
			// clip waits, and a looping clip leaves it false, so Finish fires once per cycle.
			if(currentClip!=null&&event!=null&&!finished)
			{
				event.Finish(currentClip, currentId);
			}
			finished=!loop;
			if(loop)
			{
				// 重新开始
				currentId=0;
				lastPlayTime=Time.time;
			}
			else
			{
				// While waiting, currentId keeps the last index set, so paint keeps drawing that
				// frame until waitTime reaches zero or below.
				if(waitTime>0)
				{
					// 等待时间
					waitTime-=Time.deltaTime;
				}
				else
				{
					currentClip=null;
				}
			}
		}
	}
	public void Paly(String name)
	{
		// Nothing happens if the same name, ignoring case, is already playing, so calling this
		// every tick does not restart the clip. The name must be registered, since the first frame
		// is read at once to set w and h.
		if(!IsPlaying(name))
		{
	        currentClip = clips.get(name);
	        currentId=0;
	        currentClipName=name;
	        finished=false;
	        
			Image[] images = currentClip.getImages();
	        Image image = images[currentId];
	        w=image.getWidth();
	        h=image.getHeight();
	        lastPlayTime=Time.time;
		}
	}
	/**
	 * 播放指定动画
	 */
	public void Paly(Clip clip,String clipName)
	{
		// The clip argument only decides whether to restart, so a different object restarts even
		// under the same name. The clip that plays is the one registered under clipName.
		if(clip!=currentClip||!IsPlaying(clipName))
		{
	        currentClip = clips.get(clipName);
	        currentClipName=clipName;
	        currentId=0;
	        finished=false;
	        
			Image[] images = currentClip.getImages();
	        Image image = images[currentId];
	        w=image.getWidth();
	        h=image.getHeight();
	        
	        lastPlayTime=Time.time;
		}
	}
	public void PalyClip(String name)
	{
		Paly(clips.get(name),name);
	}	
	
	public Clip getClip(String name)
	{
		return clips.get(name);
	}	
	
	public boolean IsPlaying(String clipName)
	{
		return IsPlaying() && isPlay(clipName);
	}
	public boolean isPlay(String clipName)
	{
		// currentClipName keeps the last started name after the clip stops, so this can be true
		// while IsPlaying() is false.
		return currentClipName.equalsIgnoreCase(clipName);
	}
	public boolean IsPlaying()
	{
		return currentClip!=null;
	}
	public void setTransform(int transform)
	{
		this.transform = transform;
	}
	public int getTransform()
	{
		return transform;
	}
	public void setAnchor(int anchor)
	{
		this.anchor=anchor;
	}
	public void setPosition(int x,int y)
	{
		this.x = x;
		this.y = y;
	}
	public void setWaitTime(long waitTime)
	{
		this.waitTime=waitTime;
	}
	public void setEvent(AnimationEvent event)
	{
		this.event=event;
	}
	
    public int getW()
    {
        return w;
    }

    public int getH()
    {
        return h;
    }
    public void setLoop(boolean loop)
    {
    	this.loop=loop;
    }

	@Override
	public Animation clone() throws CloneNotSupportedException 
	{
		// The clone shares the clips map and the transfOff array with the original but has its own
		// current clip, frame index and timing.
		Animation anim = (Animation) super.clone();
		anim.clips = this.clips;
		return anim;
	}
	public void paint(Graphics g)
	{
		paint(g, x, y);
	}
	public void paint(Graphics g,int x,int y)
	{
		if(currentClip!=null)
		{
			Image[] images = currentClip.getImages();
			int offx=x;
			// For the horizontal mirror, transfOff[0] shifts x to make up for the flipped image.
			if(transform==Trans.TRANS_MIRROR)
				offx+=transfOff[0];
			g.drawRegion(images[currentId].getBitmap(), transform, offx, y, anchor);
		}
	}
	public void paint(Graphics g,Rect src,Rect dst)
	{
		// Copies src of the current frame onto dst directly, so transform, anchor and the stored
		// position play no part.
		if(currentClip!=null)
		{
			Canvas c = g.getCanvas();
			Image[] images = currentClip.getImages();
			Bitmap bitmap = images[currentId].getBitmap();
			c.drawBitmap(bitmap, src, dst, g.getPaint());
			
		}
	}
	public void drawRegion(Graphics g,Bitmap bit,int transform, int x_dest, int y_dest, int anchor) 
	{
        // The matrix moves the bitmap to the destination and applies the rotation or mirror chosen
        // below. It then ends with a translate by x and y, which start at the corner each
        // transform sets and are then shifted by the anchor.
        Matrix tmp_matrix = new Matrix();
         
        int x = 0, y = 0, dW = bit.getWidth(), dH = bit.getHeight();//x,y为镜像变换参考点的x和y值
         
        tmp_matrix.preTranslate(x_dest, y_dest);//对图片进行位移
         
        //首先确定3个变换参考点中的两个
        switch (transform) {
        case Trans.TRANS_ROT90: //旋转90度            
        	tmp_matrix.preRotate(90);           //旋转90度
        	x += dH;                             //参考点移至右上角
        	break;
        	
        case Trans.TRANS_ROT180: //旋转180度
        	tmp_matrix.preRotate(180); 
        	x = dW;                              //参考点移至右下角
        	y = dH;
        	break;
        	
        case Trans.TRANS_ROT270: //旋转270度
        	tmp_matrix.preRotate(270);
            y = dW;                             //参考点移至左下角
            break;

        case Trans.TRANS_MIRROR: //水平镜像
        	tmp_matrix.preScale(-1, 1);        //水平镜像
        	x = dW;                             //参考点移至右边
        	break;

        case Trans.TRANS_MIRROR_ROT270: //水平镜像后再逆时针旋转270度
        	tmp_matrix.preScale(-1, 1);        //水平镜像
        	tmp_matrix.preRotate(-270);        //逆时针旋转270度
        	break;

        case Trans.TRANS_MIRROR_ROT180: //水平镜像后再逆时针旋转180度
        	tmp_matrix.preScale(-1, 1);        //水平镜像
        	tmp_matrix.preRotate(-180);        //逆时针旋转180度
        	y = dH;                             //参考点移至左下角
        	break;
        case Trans.TRANS_MIRROR_ROT90: //水平镜像后再逆时针旋转90度
        	tmp_matrix.preScale(-1, 1);        //水平镜像
        	tmp_matrix.preRotate(-90);         //逆时针旋转90度
        	x = dH;                             //参考点移至右上角
        	y = dW;
        	break;
        default:                                //不变
        	break;
        }
        
        //确定了3个变换参考点中的两个，再确定最后一个
        anchor = (anchor == 0 ? Trans.T_L : anchor); //0表示用默认的左上

        // Anchor bits outside 0x7f, or 0x40, make the anchor invalid, and so does setting both or
        // neither flag of one direction.
        boolean invalidAnchor = false;
        if ((anchor & 0x7f) != anchor || (anchor & 0x40) != 0) 
        {
            invalidAnchor = true;
        }
        
        // 竖直方向：0x10上，0x20下，2垂直居中
        if ((anchor & 0x10) != 0) {
            if ((anchor & 0x22) != 0) {
                invalidAnchor = true;
            }
        } else if ((anchor & 0x20) != 0) {
            if ((anchor & 2) != 0) {
                invalidAnchor = true;
            } else if (transform != Trans.TRANS_ROT90 && transform != Trans.TRANS_ROT270 && transform != Trans.TRANS_MIRROR_ROT90 && transform != Trans.TRANS_MIRROR_ROT270) {
                // 根据不同的变换类型，对最后一个参考点修正
                y -= (dH - 1);
            } else {
                y -= (dW - 1);
            }
        } else if ((anchor & 2) != 0) {
            if (transform != Trans.TRANS_ROT90 && transform != Trans.TRANS_ROT270 && transform != Trans.TRANS_MIRROR_ROT90 && transform != Trans.TRANS_MIRROR_ROT270) {
                y -= ((dH - 1) >>> 1);
            } else {
                y -= ((dW - 1) >>> 1);
            }
        } else {
            invalidAnchor = true;
        }

        // 水平方向：4左，8右，1水平居中
        if ((anchor & 4) != 0) {
            if ((anchor & 9) != 0) {
                invalidAnchor = true;
            }
        } else if ((anchor & 8) != 0) {
            if ((anchor & 1) != 0) {
                invalidAnchor = true;
            } else if (transform != Trans.TRANS_ROT90 && transform != Trans.TRANS_ROT270 && transform != Trans.TRANS_MIRROR_ROT90 && transform != Trans.TRANS_MIRROR_ROT270) {
                x = x - (dW - 1);
            } else {
                x = x - (dH - 1);
            }
        } else if ((anchor & 1) != 0) {
            // Centering shifts by half of the size less one, rounded down, so dW 31 gives x -= 15.
            if (transform != Trans.TRANS_ROT90 && transform != Trans.TRANS_ROT270 && transform != Trans.TRANS_MIRROR_ROT90 && transform != Trans.TRANS_MIRROR_ROT270) {
                x = x - ((dW - 1) >>> 1);
            } else {
                x = x - ((dH - 1) >>> 1);
            }
        } else {
            invalidAnchor = true;
        }

        if (invalidAnchor) 
        {
            throw new IllegalArgumentException("Bad Anchor");
        }
        
        tmp_matrix.postTranslate(x, y);//对图片进行最后一次位移
        
        g.getCanvas().drawBitmap(bit, tmp_matrix, g.getPaint());//在Canvas上应用此矩阵
}
}
