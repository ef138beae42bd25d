/*
 * Sprite that bobs around a start point: each Update moves it by speed times dir, a per-frame step
 * not scaled by time, and flips dir once its distance from start exceeds maxDis. setStart places
 * it; setSpeed replaces the random vertical step.
 */
package com.zenbevio;

import com.util.ToolKit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

public class UnderAnimation {
    private Vector2 speed = new Vector2(0, MathUtils.random(0.5f, 1));
    private Vector2 position = new Vector2();
    private Vector2 start = new Vector2();
    private Image image;
    private int dir = 1;
    private float maxDis = ToolKit.getRandom(5, 8);

    public UnderAnimation(Image image) {
        this.image = image;
    }

    public void setStart(float x, float y){
        start.set(x, y);
        position.set(start);
    }

    public void setSpeed(float x, float y) {
        speed.set(x, y);
    }

    public void Update() {
        // With maxDis 6 and speed 1 from y 100, it moves to 107, turns, and goes down to 93 before
        // turning again.
        float dis =   position.distance(start);
        if(maxDis<dis){
            dir = -dir;
        }
        position.addThis(speed.multiply(dir));
    }

    public void paint(Graphics g) {
        g.drawImage(image, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
    }
}
