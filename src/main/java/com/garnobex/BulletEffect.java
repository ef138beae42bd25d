/*
 * Plays a four-frame bullet hit animation at a point, then removes itself from GameManager after
 * the last frame. The frame set comes from the colour id, and Update advances one frame per 100 ms
 * of Time.deltaTime.
 */
package com.garnobex;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class BulletEffect extends IEffect {

    private int frameId;
    private Vector2 position = new Vector2();
    private Image[] images = new Image[4];

    private long interval = 100;

    public BulletEffect(int colorId) {
        for (int i = 0; i < images.length; i++) {
            // Colour c uses images 4c+1 to 4c+4, so colour 2 loads 9.png to 12.png.
            images[i] = Image.createImage(
                    "assets/effect/bullet/" + (colorId * 4 + i + 1) + ".png");
        }
    }

    @Override
    public void setPosition(Vector2 position) {
        // Keeps the caller's vector, so the effect follows later changes to it.
        this.position = position;
    }

    @Override
    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    @Override
    public void Update() {
        interval -= Time.deltaTime;
        // The last frame stays on screen for one more interval before removal.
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
        g.drawImage(images[frameId], position.x(), position.y(),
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
}
