/*
 * Shows a gold amount as a number that rises from its point over IEffect's keepTime, then removes
 * itself from GameManager.
 */
package com.garnobex;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.util.ImgText;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class GoldNumEffect extends IEffect {
    private Vector2 position = new Vector2();
    private int gold ;
    private ImgText imgText;

    public GoldNumEffect(int gold) {
        this.gold = gold;
        Image img = Image.createImage("assets/effect/num_y.png");
        imgText = new ImgText(img, "0123456789");
    }

    @Override
    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    @Override
    public void paint(Graphics g) {
        // 100 px right of the point, rising 1 px per 10 ms elapsed, so 40 px when 600 ms remain.
        imgText.drawCentre(g, String.valueOf(gold), position.x() + 100, position.y()
                - (100 - (int) keepTime / 10));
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

    @Override
    public void Update() {
        keepTime -= Time.deltaTime;
        // With the default keepTime the number stays for 1000 ms.
        if (keepTime <= 0) {
            GameManager.Instance().remove(this);
        }
    }

}
