/*
 * Flies one arrow image from the attacking hero toward the centre of a target's collision box,
 * speeding up each frame, then on arrival queues the hit effects with GameManager and leaves the
 * ThreeD list. setGameObject must run before Update or paint because it sets position, start,
 * rectBox and angle, while updateZ keeps the depth that Z reports.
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
import frame.ott.game.utils.MathUtils;

public class SSX_Bullet_Go implements IBullet,ThreeD {

    private GameObject atkGo;
    public Callback callback;

    private Damage damage;

    private ObjectCollision atkObjectCollision;
    private Vector2 start;

    private Vector2 position;

    public int[][] offsets = {{-35,136},{-18,210},{-32,153}};
    private int[] mOffset = {-182,-161,-190};
    public int[] offset = new int[2];

    private Vector2 speed;
    Image image;

    private RectBox rectBox;

    private float maxDis;
    private float curDis;

    private int angle;
    private int[] effectId = new int[3];
    public IEffect effect;
    private int curSpeed = 300;
    private int aSpeed = 100;
    private int skinId;

    /**
     * skinId is zero-based: for skinId 0 the local becomes 1, loading 1.png and copying
     * offsets[0], i.e. {-35,136}, while the field stays 0 for mOffset and effectId.
     */
    public SSX_Bullet_Go(int skinId, Damage dam) {
        effectId[1]=2;
        effectId[2]=1;
        this.damage = dam;
        this.skinId = skinId;
        skinId+=1;
        this.image = Image.createImage("assets/animation/hero/sunshangxiang/bullet/"+skinId+".png");
        offset[0] = offsets[skinId - 1][0];
        offset[1] = offsets[skinId - 1][1];
    }

    public void setGameObject(GameObject go) {
        atkGo = go;
        Hero m_Hero = damage.getGo().getComponent(Hero.class);
        // A hero facing -1 takes its x offset from mOffset instead, so skin 0 spawns at x -182
        // rather than -35.
        if(m_Hero.dir == -1) {
            offset[0] = mOffset[skinId];
        }
        // The added 200 and 22 match what paint subtracts, so the drawn image lines up with the
        // tracked point.
        position = damage.getGo().position.add(new Vector2(offset[0]+200, offset[1]+22));
        start = position.copy();
        atkObjectCollision = go.collision;
        rectBox = atkObjectCollision.getCollision();
        Vector2 endPoint = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
        speed = endPoint.subtract(start).normalize();
        angle = (int)speed.getAngle();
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
        // The end point is rebuilt each frame from the target's box while start stays fixed, so a
        // moving target is followed and maxDis changes with it.
        Vector2 endPoint = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
        speed = endPoint.subtract(start).normalize();
        maxDis = start.distance(endPoint);
        // Speed grows by 100 per frame up to 2000; with a 16 ms frame the first step adds
        // 400*16/1000 = 6.4 units.
        curSpeed = Math.min(2000, curSpeed + aSpeed);
        curDis += curSpeed*Time.deltaTime/1000.0f;
        updateZ();
        // On arrival the effect, when set, is moved to the hit point, restarted and queued with a
        // BulletEffect, and callback fires; removal from the ThreeD list happens either way.
        if(curDis >= maxDis){
            position.set(endPoint);

            if(effect!=null) {
                Vector2 pos = position.copy();
                effect.setPosition(pos);
                effect.updateStartTime();
                if(callback!=null) {
                    callback.callback();
                }
                BulletEffect bulletEffect = new BulletEffect(effectId[skinId]);
                bulletEffect.setPosition(pos);
                GameManager.Instance().add(bulletEffect);
                GameManager.Instance().add(effect);

            }
            GameManager.Instance().removeThreeD(this);
        }else{
            position.set(start.add(speed.multiply(curDis)));
        }
    }

    private float depth;
    private void updateZ(){
        RectBox r1 = damage.getGo().collision.getCollision();
        RectBox r2 = atkGo.collision.getCollision();
        depth = MathUtils.lerp(r1.getMaxY()-r1.height/2, r2.getMaxY()+r2.height/2, (curDis/maxDis));
    }

    @Override
    public void paint(Graphics g) {
        g.drawRoatBitmap(image.getBitmap(), -angle,  position.x()-200,position.y()-22, 200, 22, Graphics.LEFT | Graphics.TOP);
    }

    @Override
    public int Z() {
        return (int)depth;
    }
}
