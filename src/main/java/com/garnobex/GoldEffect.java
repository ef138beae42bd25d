/*
 * A coin animation that rises from a point over one second while cycling four frames. It removes
 * itself from GameManager when keepTime reaches zero.
 */
package com.garnobex;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

/**
 * Class: 金币上升动画
 **/
public class GoldEffect extends IEffect {

    private Vector2 position = new Vector2();
    private Image[] imgs = new Image[4];
    private int imgId;
    private long startTime = 1000;

    public GoldEffect() {
        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = Image.createImage("assets/effect/gold/" + (i + 1)
                    + ".png");
        }
        // The lifetime starts equal to startTime, so the rise starts at 0 px.
        keepTime = startTime;
    }

    @Override
    public void Start() {

    }

    @Override
    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    @Override
    public void paint(Graphics g) {
        // Rises one pixel per 6 ms elapsed, so 600 ms after the start it is 100 px above the
        // point.
        g.drawImage(imgs[imgId],
                position.x(),
                position.y() - ((int) (startTime - keepTime) / 6),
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
    public void Update() {
        keepTime -= Time.deltaTime;
        // Frames change every 100 ms, counted from the remaining time: keepTime 950 gives 9 % 4 =
        // 1.
        imgId = (int) (keepTime / 100 % imgs.length);
        if (keepTime <= 0) {
            GameManager.Instance().remove(this);
        }
    }

}
