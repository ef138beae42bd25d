package com.garnobex;

import com.util.Callback;
import com.util.ToolKit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

/**
 * Class: 体力图标移动到目标后播放星星动画
 **/
public class HeathEffect {
    /**
     * In phase 0 the stamina icon moves from start to end over moveTime. In phase 1 it plays 4
     * star frames at 100 ms each, then calls the callback.
     */
    private Callback callback;
    private Image[] images = new Image[5];
    // 初始坐标
    private Vector2 start = new Vector2();
    // 动画坐标
    private Vector2 position = new Vector2();
    // 结束坐标
    private Vector2 end = new Vector2();
    private long moveTime = 1000;
    private long frameTime = 100;
    private long curTime;
    // 0 移动到目标 1播放星星动画
    private int type;

    private int frameId;

    private int anchor = Graphics.LEFT | Graphics.TOP;

    public HeathEffect() {
        images[0] = Image.createImage("assets/main/tili.png");
        for (int i = 1; i < images.length; i++) {
            images[i] = Image.createImage("assets/effect/star/"
                    + i + ".png");
        }
    }

    /**
     * 起始点
     */
    public void setStart(float x, float y) {
        start.set(x, y);
    }

    public void setEnd(float x, float y) {
        end.set(x, y);
    }

    public void setMoveTime(long moveTime) {
        this.moveTime = moveTime;
    }

    public void Update() {
        switch (type) {
            case 0:
                curTime += Time.deltaTime;
                // Progress as a percentage of moveTime. For example, 250 ms of 1000 gives 25.
                int limt = (int) (curTime * 100 / moveTime);
                position = ToolKit.limtTo(start, end, limt);
                if (limt >= 100) {
                    type = 1;
                    frameId = 1;
                    curTime = frameTime;
                    // Switches to the star frames, which are drawn centred.
                    anchor = Graphics.HCENTER | Graphics.VCENTER;
                }
                break;
            case 1:
                curTime -= Time.deltaTime;
                if (curTime <= 0) {
                    curTime = frameTime;
                    frameId++;
                    // Once every frame has played, the effect stays on the last one and the
                    // callback, if one is set, is fired once.
                    if (frameId >= images.length) {
                        frameId = images.length - 1;
                        type = 2;
                        if (callback != null)
                            callback.callback();
                    }
                }
                break;

            default:
                break;
        }

    }

    public void paint(Graphics g) {
        // The anchor is top left while moving and centred during the star frames.
        g.drawImage(images[frameId], position.x(), position.y(),
                anchor);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
