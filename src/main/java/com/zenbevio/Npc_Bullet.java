/*
 * A straight projectile that homes on its target's collision box and draws its image rotated
 * toward the point it was aimed at. setPosition must come before setGameObject, which computes the
 * angle from the stored position. Each Update steps 20 units toward the target's current centre;
 * within 20 units (squared distance below 400) it makes a final step and removes itself from
 * GameManager's bullets.
 */
package com.zenbevio;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

public class Npc_Bullet implements IBullet {
    Image image;
    private GameObject atkGo;
    private Vector2 position;
    private int angle;

    public Npc_Bullet(int id) {
        image = Image.createImage("assets/animation/npc/bullet/" + id + ".png");
    }

    public void setGameObject(GameObject g) {
        this.atkGo = g;
        RectBox box = atkGo.collision.getCollision();
        Vector2 center = center(box);
        // The angle is fixed when the target is set; later Updates change the course but not the
        // drawn rotation.
        angle = (int) (center.sub(position)).getAngle();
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
        position = new Vector2(x, y);
    }

    @Override
    public void Update() {
        // Reads the centre again every frame, so the shot follows a moving target.
        ObjectCollision oc = atkGo.getComponent(ObjectCollision.class);
        Vector2 center = center(oc.getCollision());
        float sqrDis = position.distanceSquared(center);
        Vector2 speedV = center.subtract(position).normalize();
        if (sqrDis < 400) {
            position.move(speedV.multiply(sqrDis));
            GameManager.Instance().removeBullet(this);
        } else {
            position.move(speedV.multiply(20));
        }
    }

    private Vector2 center(Shape shape) {
        return new Vector2(shape.getCenterX(), shape.getCenterY());
    }

    @Override
    public void paint(Graphics g) {
        g.drawRoatImage(image, -angle, position.x(), position.y(), Graphics.HCENTER | Graphics.VCENTER);
    }
}
