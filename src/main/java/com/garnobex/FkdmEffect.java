/*
 * A component that cycles five frames for as long as it is updated, on an object that also carries
 * a Health component. Start loads the frames and looks up Health. paint reads that Health, so
 * Start must run before the first paint.
 */
package com.garnobex;

import com.zenbevio.Health;
import com.zenbevio.IComponent;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

// 循环播放的特效，仅在目标存活时绘制
public class FkdmEffect extends IComponent {

    private Health health;
    private int frameId;
    private Vector2 position = new Vector2();
    private Image[] images = new Image[5];


    private long interval = 100;

    @Override
    public void Start() {
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage(
                    "assets/effect/fkdm/" + (i + 1) + ".png");
        }
        // Taken from the same object this component belongs to.
        health = getComponent(Health.class);
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    @Override
    public void Update() {
        interval -= Time.deltaTime;
        if (interval < 0) {
            // Reset before the frame check, so each frame lasts about 100 ms and the fifth frame
            // (index 4) wraps back to 0.
            interval = 100;
            if (frameId < images.length - 1) {
                frameId++;
            } else {
                frameId = 0;
            }
        }

    }

    public void setPosition(Vector2 position) {
        // Stores the vector itself, so later changes to it move the drawing.
        this.position = position;
    }

    @Override
    public void paint(Graphics g) {
        if (health.hp > 0)
            g.drawImage(images[frameId], position.x(), position.y(),
                    Graphics.LEFT | Graphics.TOP);
    }


}
