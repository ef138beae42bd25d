/*
 * Moves one arrow image from a fixed offset beside the attacking hero to the centre of a target's
 * collision box over 800 ms, then leaves GameManager's bullet list; it deals no damage itself, as
 * getAtk returns 0. setGameObject must run before Update or paint.
 */
package com.zenbevio;

import com.garnobex.IEffect;
import com.util.Callback;
import com.util.ToolKit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

public class SSX_Sk_Bullet implements IBullet {

    private GameObject atkGo;
    public Callback callback;

    private Damage damage;

    private ObjectCollision atkOc;
    private Vector2 start;

    private Vector2 position;

    private long curTime;
    private long moveTime = 800;

    public int[][] offsets = {{160,162},{168,236},{160,180}};
    public int[] offset = new int[2];

    private Vector2 speed;
    Image image;

    private RectBox rectBox;

    private int angle;

    public IEffect effect;

    /**
     * skinId is zero-based: skin 0 loads 1.png and takes spawn offset {160,162}.
     */
    public SSX_Sk_Bullet(int skinId,Damage dam) {
        this.damage = dam;
        this.image = Image.createImage("assets/animation/hero/sunshangxiang/bullet/"+(skinId+1)+".png");
        offset[0] = offsets[skinId][0];
        offset[1] = offsets[skinId][1];
    }

    public void setGameObject(GameObject go) {
        atkGo = go;

        position = damage.getGo().position.add(new Vector2(offset[0], offset[1]));
        start = position.copy();
        atkOc = go.getComponent(ObjectCollision.class);
        rectBox = atkOc.getCollision();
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
        Vector2 endPoint = new Vector2(rectBox.getMiddleX(),rectBox.getMiddleY());
        curTime +=Time.deltaTime;
        // Elapsed time becomes a percentage of moveTime, e.g. 400 ms gives 400*100/800 = 50;
        // ToolKit.limtTo gets that percentage and the current target centre, so a moving target is
        // followed.
        int limt = (int)(curTime*100/moveTime);
        position = ToolKit.limtTo(start,endPoint,limt);
        // The final step at or past 100 still sets position before removal.
        if(limt>=100){
            GameManager.Instance().removeBullet(this);
        }
    }

    @Override
    public void paint(Graphics g) {
        g.drawRoatBitmap(image.getBitmap(), -angle,  position.x()-200,position.y()-23, 200, 23, Graphics.LEFT | Graphics.TOP);
    }
}
