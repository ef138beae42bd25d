/*
 * Plays a two-frame explosion at a point plus an offset. It switches frames after 100 ms and
 * removes itself from GameManager once the second frame's interval ends.
 */
package com.garnobex;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class ExplodeEffect extends IEffect {

    private int frameId;
    /**
     * Starts null, so setOffset must be called before the first paint.
     */
    private Vector2 offset;
    private Vector2 position = new Vector2();
    private Image[] images = new Image[2];

    private long interval = 100;

    public ExplodeEffect() {
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage(
                    "assets/animation/tower/effect/" + (i + 1) + ".png");
        }
    }

    @Override
    public void setPosition(Vector2 position) {
        // Keeps the caller's vector, so the explosion moves with it.
        this.position = position;
    }

    @Override
    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    @Override
    public void Update() {
        interval -= Time.deltaTime;
        if (interval < 0) {
            if (frameId < images.length - 1) {
                frameId++;
                interval = 100;
            } else {
                GameManager.Instance().remove(this);
            }
        }

    }

    @Override
    public void paint(Graphics g) {
        // The offset shifts the image centre, so position (200, 300) with offset (0, -40) draws at
        // (200, 260).
        g.drawImage(images[frameId], position.x() + offset.x(), position.y() + offset.y(),
                Graphics.HCENTER | Graphics.VCENTER);
    }

    @Override
    public GameObject getGameObject() {
        return null;
    }

    @Override
    public int getAtk() {
        return 0;
    }

    @Override
    public void Start() {

    }

    public void setOffset(Vector2 offset) {
        this.offset = offset;
    }
}
