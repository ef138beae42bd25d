/*
 * Homing tower shot that flies from a start point to the centre of its target's collision box and
 * applies the tower's attack once on arrival. The tower sets gameObject, targetObject and start,
 * then calls Start to copy atk from the tower's GameAttribute. Each Update recomputes the target
 * centre, places the shot by elapsed time, and at 100 percent damages the target, spawns an
 * ExplodeEffect and removes itself; a null target or a lifetime over 2500 ms also removes it.
 */
package com.zenbevio;

import com.garnobex.ExplodeEffect;
import com.util.ToolKit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

public class TowerBullet implements IBullet {
    private float[] start;

    public long curTime;
    private int imgId;
    public Image[] imgs = new Image[4];
    private Vector2 position = new Vector2();
    public GameObject gameObject;
    private ObjectCollision objectCollision;
    public GameObject targetObject;
    private int angle;
    private boolean IsAtk = false;
    public boolean isFinish = false;
    private int atk;
    public long lifeTime = 2500;
    /**
     * Captured when the bullet is constructed, so flight time counts from creation.
     */
    private long startTime = Time.time;
    @Override
    public void Start() {
        GameAttribute gameAttribute =gameObject.getComponent(GameAttribute.class);
        atk = gameAttribute.atk;
    }

    @Override
    public GameObject getGameObject() {
        return gameObject;
    }

    @Override
    public int getAtk() {
        return atk;
    }

    public void initImage() {
        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = Image.createImage("assets/animation/tower/bullet/"+(i+1)+".png");
        }
    }

    @Override
    public void Update() {
        if (targetObject != null) {
            if (objectCollision == null)
                objectCollision = targetObject.getComponent(ObjectCollision.class);

            curTime += Time.deltaTime;
            // imgId cycles through the 4 frames, one every 100 ms.
            imgId = (int) (curTime / 100 % imgs.length);
            Shape collision = objectCollision.getCollision();
            float[] target = new float[]{collision.getMinX()+collision.getWidth()/2,collision.getMinY()+collision.getHeight()/2};
            // Progress gains one percent per 10 ms after the first 10: 505 ms elapsed gives 50 - 1
            // = 49, and 100 is reached near 1010 ms.
            int progress = Math.max(0,(int) (Time.time-startTime)/10-1);
            float[] limit = ToolKit.lerTo(start, target, progress);
            position.x = limit[0];
            position.y = limit[1];
            angle = (int) (new Vector2(target[0] - start[0], target[1] - start[1])).getAngle();
            // IsAtk makes the hit happen once even if Update runs again before removal takes
            // effect.
            if (!IsAtk && progress >= 100) {
                IsAtk = true;
                Health oHealth = targetObject.getComponent(Health.class);
                Damage oDamage = new Damage(gameObject, getAtk(), 0);
                oHealth.onDamage(oDamage);
                GameManager.Instance().removeBullet(this);
                isFinish = true;
                ExplodeEffect effect = new ExplodeEffect();
                Vector2 targetPoint = new Vector2(target);
                effect.setPosition(targetObject.position);
                // The effect follows the target's position, offset by where the hit centre sits
                // relative to it.
                effect.setOffset(targetPoint.sub(targetObject.position));
                GameManager.Instance().add(effect);
            }
        }else{
            GameManager.Instance().removeBullet(this);
            isFinish = true;
        }

        // 防止死循环
        if(Time.time-startTime> lifeTime){
            GameManager.Instance().removeBullet(this);
            isFinish = true;
        }
    }


    @Override
    public void paint(Graphics g) {
        g.drawRoatBitmap(imgs[imgId].getBitmap(), -angle + 180, position.x(), position.y(),28,31,Graphics.LEFT | Graphics.TOP);
    }

    public void setStart(float[] startp) {
        start = startp;
    }
    public void setStart(float x,float y){
        // Shifts x left by 28, the same value paint passes with 31.
        start = new float[]{x-28,y};
    }
}
