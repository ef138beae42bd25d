/*
 * Homing projectile like Npc_Bullet, except it is registered as a ThreeD object and reports a Z
 * value. Z slides from a value taken from the shooter's box toward one taken from the target's box
 * as the remaining distance shrinks. setPosition must come before setGameObject, which records the
 * starting distance maxDis. Each Update refreshes curDis and Z, then steps 20 units, and removes
 * itself with removeThreeD once closer than 20 units.
 */
package com.zenbevio;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

public class Npc_Bullet_Go implements IBullet, ThreeD {
    Image image;
    private GameObject atkGo;
    private Vector2 position;
    private int angle;
    /**
     * maxDis is fixed in setGameObject; curDis is recomputed on each Update.
     */
    private float maxDis, curDis;
    private float z;
    private GameObject master;

    public Npc_Bullet_Go(int id, GameObject master) {
        this.master = master;
        image = Image.createImage("assets/animation/npc/bullet/" + id + ".png");
    }

    public void setGameObject(GameObject g) {
        this.atkGo = g;
        RectBox box = atkGo.collision.getCollision();
        Vector2 center = center(box);
        angle = (int) (center.sub(position)).getAngle();
        maxDis = position.distance(center);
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
        ObjectCollision oc = atkGo.getComponent(ObjectCollision.class);
        Vector2 center = center(oc.getCollision());
        float sqrDis = position.distanceSquared(center);
        Vector2 speedV = center.subtract(position).normalize();
        curDis = position.distance(center);
        // Z is updated before the move, so it reflects the distance at the start of this frame.
        updateZ();
        if (sqrDis < 400) {
            position.move(speedV.multiply(sqrDis));
            GameManager.Instance().removeThreeD(this);
        } else {
            position.move(speedV.multiply(20));
        }
    }

    private void updateZ() {
        RectBox startBox = master.collision.getCollision();
        RectBox endBox = atkGo.collision.getCollision();
        // curDis is the distance left: as it shrinks from maxDis, Z moves from the shooter-side
        // value toward the target-side value.
        z = MathUtils.lerp(startBox.getMaxY() - startBox.height / 2
                , endBox.getMaxY() + endBox.height / 2, 1 - curDis / maxDis);
    }

    private Vector2 center(Shape shape) {
        return new Vector2(shape.getCenterX(), shape.getCenterY());
    }

    @Override
    public void paint(Graphics g) {
        g.drawRoatImage(image, -angle, position.x(), position.y(), Graphics.HCENTER | Graphics.VCENTER);
    }

    @Override
    public int Z() {
        // Truncated toward zero, so 175.9 reports 175.
        return (int)z;
    }
}
