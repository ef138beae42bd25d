/*
 * Shows a healing number such as "+35" that rises from its point and disappears once IEffect's
 * keepTime runs out.
 */
package com.garnobex;

import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.util.ImgText;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class CureEffect extends IEffect {
    private Vector2 position = new Vector2();
    private int curt ;
    private ImgText imgText;
    public CureEffect(int curt) {
        this.curt = curt;
        Image img = Image.createImage("assets/effect/num_b.png");
        imgText = new ImgText(img, "0123456789+");
    }

    @Override
    public void setPosition(float x, float y) {
        position.set(x, y);
    }
    @Override
    public void paint(Graphics g) {
        // The text sits 100 px right of the point and rises with elapsed time: keepTime 1000 gives
        // 0 px, 500 gives 50 px and 0 gives 100 px.
        imgText.drawCentre(g, "+" + curt, position.x() + 100, position.y()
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
        // Removed when keepTime reaches zero; keepTime is 1000 ms unless reset with
        // updateStartTime.
        keepTime -= Time.deltaTime;
        if (keepTime <= 0) {
            GameManager.Instance().remove(this);
        }
    }
}
