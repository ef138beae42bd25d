/*
 * A projectile fired from the damage source's position plus an offset chosen by skin, toward the
 * middle of the target's collision box. Distance travelled grows with time. Each frame, the end
 * point and direction are recalculated from the fixed start toward the target's current middle. On
 * arrival it runs once: it places the optional effect, runs the callback, adds a skin-specific
 * BulletEffect, then removes itself.
 */
package com.zenbevio;

import com.garnobex.BulletEffect;
import com.garnobex.IEffect;
import com.util.Callback;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

public class SSX_Bullet implements IBullet {
    Image image;
    private GameObject atkGo;
    private Vector2 position;
    private float maxDis, curDis;
    private int angle;
    private Vector2 start;
    private ObjectCollision atkOc;
    private RectBox rectBox;
    private Vector2 speed;
    private int w;
    private int count;
    public IEffect effect;
    /**
     * One row per skin, so skinId must be 0 to 2; effectId uses the same index.
     */
    public int[][] offsets = {{0, 138}
            , {0, 213}
            , {0, 153}
    };
    public int[] offset = new int[2];
    private int[] effectId = {0, 2, 1};
    public Callback callback;
    private Damage damage;
    private int skinId;

    public SSX_Bullet(int skinId, Damage damage) {
        this.damage = damage;
        this.skinId = skinId;
        image = Image.createImage("assets/animation/hero/sunshangxiang/bullet/" + (skinId + 1) + ".png");
        w = image.getWidth();
        offset[0] = offsets[skinId][0];
        offset[1] = offsets[skinId][1];
    }

    public void setGameObject(GameObject g) {
        this.atkGo = g;
        // The damage object supplies the firing position; nothing else in this class reads it.
        position = damage.getGo().position.add(new Vector2(offset[0], offset[1]));
        start = position.copy();
        atkOc = atkGo.getComponent(ObjectCollision.class);
        rectBox = atkOc.getCollision();
        Vector2 center = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
        speed = center.subtract(start).normalize();
        // The angle is taken once and used for drawing and for the width adjustment in Update.
        angle = (int) speed.getAngle();
    }

    @Override
    public GameObject getGameObject() {
        return atkGo;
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
        Vector2 center = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
        // Recomputed every frame from the fixed start, so a moving target shifts both the end
        // point and the travel line.
        maxDis = start.distance(center);
        speed = center.subtract(start).normalize();
        // 1300 units per second of deltaTime over 1000. For example, a deltaTime of 20 adds 26.
        curDis += 1300L * Time.deltaTime / 1000f;
        // When the shot points right, the end distance is shortened by the image width, consistent
        // with the LEFT|TOP anchor used in paint.
        if (angle < 90 || angle > 270) {
            maxDis -= w;
        }
        // count makes the arrival branch run only once.
        if (count == 0) {
            if (curDis >= maxDis) {
                position.set(center);
                count++;
                if (effect != null) {

                    Vector2 e_position = position.copy();
                    effect.setPosition(e_position);
                    effect.updateStartTime();
                    if (callback != null) {
                        // The callback runs after the effect is positioned and before either
                        // effect is added, and only when an effect is set.
                        callback.callback();
                    }
                    BulletEffect bulletEffect = new BulletEffect(effectId[skinId]);
                    bulletEffect.setPosition(e_position);
                    GameManager.Instance().add(bulletEffect);
                    GameManager.Instance().add(effect);
                }
                GameManager.Instance().removeBullet(this);
            } else {
                // Placed at distance curDis along the current direction from start, not stepped
                // from the last position.
                position.set(start.add(speed.multiply(curDis)));
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        g.drawRoatImage(image, -angle, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
    }
}
