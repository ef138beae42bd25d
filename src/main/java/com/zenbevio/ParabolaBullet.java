/*
 * Projectile that flies in an arc to its target's collision centre, then spawns a hit effect.
 * setGameObject turns the distance into an estimated step count and derives a gravity and upward
 * start speed. Over that many steps, the vertical speed goes from negative through zero and back,
 * while a horizontal component of 20 per step points at the target.
 */
package com.zenbevio;

import com.garnobex.PaoCheEffect;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

public class ParabolaBullet implements IBullet {
    Image image;
    private GameObject atkGo;
    private Vector2 position, speedV, startSpeed;
    private float gravity = 2f;
    private float time;
    private boolean isStart = false;

    public ParabolaBullet(int id) {
        image = Image.createImage("assets/animation/npc/bullet/" + id + ".png");
    }

    public void setGameObject(GameObject g) {
        this.atkGo = g;
        ObjectCollision oc = atkGo.getComponent(ObjectCollision.class);
        Vector2 center = center(oc.getCollision());
        // Estimated flight in steps at 20 units each. For example, a distance of 200 gives 10.
        time = position.distance(center) / 20f;
        // Caps gravity so the initial rise is at most 12.5 per step. With time 10, 25/10 = 2.5, so
        // gravity stays 2, and the small random offset keeps the arcs from being identical.
        gravity = Math.min(gravity, 25 / time);
        gravity += MathUtils.random(-0.1f, 0.1f);
        // Starts at minus half of gravity × time, so adding gravity each step crosses zero around
        // the middle. With gravity 2 and time 10, it starts at -10 and reaches 0 after 5 steps.
        startSpeed = new Vector2(0, -gravity / 2 * time);
        speedV = center.subtract(position).normalize();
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

    public void setPosition(Vector2 position) {
        setPosition(position.x, position.y);
    }

    public void setPosition(float x, float y) {
        // The given point is shifted by 17 on both axes.
        this.position = new Vector2(x + 17, y + 17);
    }

    @Override
    public void Update() {
        ObjectCollision oc = atkGo.getComponent(ObjectCollision.class);
        Vector2 center = center(oc.getCollision());
        float dis = position.distance(center);
        // Flies while its y is below the target centre's y and it is at least 20 units away. The
        // first such frame only sets isStart, so movement begins one frame later.
        if (position.y() < center.y() && !(dis < 20)) {
            if (isStart)
                position.addThis(speedV.multiply(20f).add(startSpeed.addThis(
                        new Vector2(0, gravity))));
            else
                isStart = true;
        } else {
            // Snaps onto the centre so the effect and the final draw line up with the target.
            position.set(center.copy());
            PaoCheEffect effect = new PaoCheEffect();
            effect.setPosition(center.copy());
            GameManager.Instance().add(effect);
            GameManager.Instance().removeBullet(this);
        }
    }

    private Vector2 center(Shape shape) {
        return new Vector2(shape.getCenterX(), shape.getCenterY());
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(image, position.x(), position.y(), Graphics.HCENTER | Graphics.VCENTER);
    }
}
