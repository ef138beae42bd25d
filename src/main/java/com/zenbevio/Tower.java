/*
 * Defense tower that builds its own stats, collision and Health in Start, then fires a TowerBullet
 * whenever its attack interval has passed. Each Update picks a target in fixed order: the e_Hero
 * game object when m_Hero's getAtkMyGo() returns it and it is in range, then the previous target
 * if alive and in range, then the nearest in-range non-hero enemy, and last e_Hero. Range checks
 * compare squared centre distances; paint flags a live tower so drawAtkRange outlines its range
 * once, and dieBack calls remove_tag_list when Health reports death.
 */
package com.zenbevio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalravik.SoundManager;
import com.bean.Attribute;
import com.data.GameInfo;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Circle;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

import java.util.List;

/**
 * 防御塔
 */
public class Tower extends IComponent implements Health.HealthBack {
    private GameAttribute gameAttribute;
    private TowerBullet bullet;
    private Health health;
    private GameObject atkTarget;
    private long intervalAtkTime;
    private long lastAtkTime;

    private float atkRange;
    private float atkSqrRange;

    public int[] firepoint = new int[2];
    private Hero m_Hero;
    private Hero e_Hero;
    private Image crystallight;

    public Circle circle;
    private Image base;
    private int w;
    private int h;
    private RectF rectF;
    boolean isShow = false;

    @Override
    public void Start() {
        crystallight = Image.createImage("assets/game/crystallight/1.png");
        base = Image.createImage("assets/game/crystallight/2.png");
        w = crystallight.getWidth();
        h = crystallight.getHeight();
        Attribute atr = new Attribute(GameInfo.towerAttributes[1]);
        // Game type 0 doubles the tower's hp.
        atr.setHp(atr.getHp() * (GameInfo.gameType==0 ? 2 : 1));
        gameAttribute = AddComponent(new GameAttribute());
        gameAttribute.setGameAttribute(atr);
        // Attack speed is attacks per second: a speed of 2 gives 1000 / 2 = 500 ms between shots;
        // zero leaves the interval at 0, so Update only needs any time to pass.
        if (atr.getAtk_speed() != 0) {
            intervalAtkTime = (long) (1000 / atr.getAtk_speed());
        }
        atkRange = atr.getAtk_range();
        // Squared once here so checks can use distanceSquared without a square root, e.g. range
        // 300 compares against 90000.
        atkSqrRange = atkRange * atkRange;
        // w and h are already set above, so the third box uses the light image size.
        AddCollision();
        health = AddComponent(new Health());
        health.setGameAttribute(gameAttribute);
        health.healthBack = this;
        Shape shape = gameObject.collision.getCollide();

        circle = new Circle(shape.getMinX()+shape.getWidth()/2,
                shape.getMinY()+shape.getHeight()/2,
                gameAttribute.atk_range);

        // Update uses both heroes directly, so they must already be registered with GameManager
        // when Start runs.
        m_Hero = GameManager.Instance().getHeroByTag(Tag(),true);
        e_Hero = GameManager.Instance().getHeroByTag(Tag(), false);
    }
    private void AddCollision() {
        AddComponent(new ObjectCollision());
        RectBox[] rectBoxes = new RectBox[]{
                new RectBox(0, 186, 171, 80),
                new RectBox(0, 0, 171, 266),
                new RectBox(0, 0, w, h)};
        gameObject.collision.setCollisions(rectBoxes);
        gameObject.collision.updatePosition();
    }
    @Override
    public void Update() {
        // A dead tower, or one whose Start has not yet set health, does nothing.
        if(this.health!=null&&this.health.hp > 0) {
            if (Time.time - lastAtkTime > intervalAtkTime) {
                if (m_Hero.getAtkMyGo() == e_Hero.gameObject) {
                    //如果英雄在攻击范围内
                    if (atkHero()) {
                        return;
                    }
                }

                if (atkTarget != null) {
                    Health oHealth = atkTarget.getComponent(Health.class);
                    // A target that died or lacks collision or Health is not cleared here but
                    // falls through to the fresh search below.
                    if (atkTarget.collision != null && oHealth != null && oHealth.hp > 0) {
                        Vector2 a = center(gameObject.collision.getCollide());
                        Vector2 b = center(atkTarget.collision.getCollide());
                        float newDis = a.distanceSquared(b);
                        if (newDis < atkSqrRange) {
                            creatBullet(atkTarget);
                            return;
                        } else {
                            atkTarget = null;
                        }
                    }
                }

                if (!atkNpc()) {
                    atkHero();
                }
            }
        }
    }

    private boolean atkNpc() {
        List<GameObject> list = gameObject.getGameObjectsByTag(false);
        GameObject targetGo = null;
        // Starting at the squared range keeps only targets strictly inside it, and the strict
        // comparison keeps the first of equally near candidates.
        float minDis = atkSqrRange;
        for (int i = 0; i < list.size(); i++) {
            GameObject go = list.get(i);
            //如果是同队不打
            if (Tag() == go.Tag()) {
                continue;
            }
            // e_Hero is left to atkHero, so it is chosen here only when no other enemy is in
            // range.
            if(go==e_Hero.gameObject) {
                continue;
            }
            Health oHealth = go.getComponent(Health.class);
            if (go.collision != null && oHealth != null && oHealth.hp > 0) {
                Vector2 a = center(gameObject.collision.getCollide());
                Vector2 b = center(go.collision.getCollide());
                float newDis = a.distanceSquared(b);
                if (newDis < minDis) {
                    minDis = newDis;
                    targetGo = go;
                }
            }

        }
        if (targetGo != null) {
            creatBullet(targetGo);
            return true;
        }
        return false;
    }

    private boolean atkHero() {
        Health oHealth = e_Hero.getComponent(Health.class);
        if (oHealth.hp > 0) {
            Vector2 a = center(gameObject.collision.getCollide());
            Vector2 b = center(e_Hero.gameObject.collision.getCollide());
            float newDis = a.distanceSquared(b);
            if (newDis < atkSqrRange) {
                creatBullet(e_Hero.gameObject);
                return true;
            }
        }
        return false;
    }

    private void creatBullet(GameObject targetObject) {
        bullet = new TowerBullet();
        bullet.initImage();
        bullet.gameObject = gameObject;
        bullet.targetObject = targetObject;
        Shape shape = gameObject.collision.getCollision();
        // The shot starts at the collision box's centre x and top y; setStart then shifts x left
        // by 28.
        bullet.setStart(shape.getCenterX(),shape.y);
        bullet.Start();
        // Remembering the target lets the next Update keep firing at it while it stays in range.
        atkTarget = targetObject;

        GameManager.Instance().addBullet(bullet);
        SoundManager.Instance().play("audio/tower_atk.mp3");
        // Stamping the time restarts the interval checked at the top of Update.
        lastAtkTime = Time.time;
    }

    private Vector2 center(Shape shapes) {
        return new Vector2(shapes.getCenterX(), shapes.getCenterY());
    }

    @Override
    public void paint(Graphics g) {
        if (health.hp > 0) {
            // Only paint of a living tower sets isShow, which drawAtkRange consumes and clears, so
            // the range appears once per painted frame.
            isShow = true;
            g.drawImage(crystallight, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);

        } else {
            g.drawImage(base, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
        }
    }

    public void setPosition(int x, int y) {
        position.set(x, y);
        if (gameObject.collision != null)
            gameObject.collision.updatePosition();
    }

    @Override
    public void dieBack() {
        gameObject.remove_tag_list();
    }

    public void drawAtkRange(Graphics g) {
        if(isShow) {
            if (circle != null) {
                Canvas canvas = g.getCanvas();
                Paint paint =new Paint();paint.setStyle(Paint.Style.STROKE);paint.setColor(Color.cyan.getARGB());
                paint.setStrokeWidth(2);paint.setAlpha(75);paint.setAntiAlias(true);
                // The outline is an oval twice atkRange wide, centred on the tower's x plus 75,
                // with a fixed height of 460 from the tower's top.
                float x = position.x + 75 - atkRange;
                float y = position.y;
                rectF = new RectF(x, y,x + (atkRange * 2)  , 460 +y);
                canvas.drawArc(rectF, 0, 360,false,paint);
            }
            isShow = false;
        }
    }
}
