/*
 * Draws a floating damage number such as "-120" from a Damage, with a crit label to its left when
 * the damage is a crit. Both rise over IEffect's keepTime, after which the effect removes itself
 * from GameManager.
 */
package com.garnobex;

import android.graphics.Paint;

import com.zenbevio.Damage;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.util.ImgText;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class DamageEffect extends IEffect {
    private Image critImg;
    private ImgText imgText;
    private Vector2 position = new Vector2();
    private Damage damage;

    public DamageEffect(Damage damage) {
        this.damage = damage;
        initImg();
    }

    private void initImg() {
        Image img = Image.createImage("assets/effect/num_damage.png");
        // The crit image is loaded only for crits, and paint draws it only under the same check,
        // so critImg is never read while null.
        if (damage.isCrit()) {
            critImg = Image.createImage("assets/effect/crit.png");
        }
        imgText = new ImgText(img, "0123456789-");
    }

    @Override
    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    @Override
    public void paint(Graphics g) {
        Paint paint = g.getPaint();
        paint.setStyle(Paint.Style.FILL); // 填充
        g.setFont(32);
        if (damage.isCrit()) {
            // The label's right edge meets the number's start. Both share the rise of 100 -
            // keepTime/10 px, e.g. 30 px when 700 ms remain.
            g.drawImage(critImg, position.x() - critImg.getWidth(), position.y()
                    - (100 - (int) keepTime / 10));
        }
        imgText.drawString(g, "-" + damage.getAtk(), position.x(),
                position.y() - (100 - (int) keepTime / 10));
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
        // The number lives for keepTime, 1000 ms by default, before leaving GameManager.
        keepTime -= Time.deltaTime;
        if (keepTime <= 0) {
            GameManager.Instance().remove(this);
        }
    }
}
