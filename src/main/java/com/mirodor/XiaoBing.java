/*
 * Drives an infantry NPC that walks, attacks and dies through named animation clips. The
 * constructor sets the facing transform and level attributes, then start builds the clips and the
 * health bar, so start must run before OnAtk or OnHealth. Move steps the unit horizontally each
 * frame, and damage is dealt when an "atk" clip finishes rather than when the attack begins.
 * Removal from play happens only when the "die" clip finishes.
 */
package com.mirodor;

import android.graphics.Point;
import android.util.Log;

import com.data.GameInfo;
import com.game.Health;
import com.obritor.GameItem;
import com.util.Animation;
import com.util.AnimationEvent;
import com.util.Clip;
import com.util.ToolKit;
import com.util.WayPoint;

import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.Trans;

import java.util.ArrayList;
import java.util.List;

public class XiaoBing extends NPC implements AnimationEvent {
    public XiaoBing() {
        super();
    }

    /**
     * Side 0 keeps the sprites unmirrored and any other side mirrors them; this must be set before
     * start, because getImages and the animation both read transform.
     */
    public XiaoBing(int lv, int side) {
        setTransform(side == 0 ? Trans.TRANS_NONE : Trans.TRANS_MIRROR);
        initArrribute(lv);
    }

    @Override
    public void start() {
        animation = new Animation();
        animation.put("move", 100L, getImages("move", 15));
        animation.put("atk", 100L, getImages("atk", 8));
        animation.put("die", 100L, getImages("die", 10));

        animation.Paly("move");
        animation.setEvent(this);
        animation.setTransform(transform);

        collision = new int[]{0x0D, 0x20, 0x74, 0x60};
        collide = new int[]{0x0D, 0x6C, 0x74, 0x14};
        visualize = collision;

        health = new Health(hp, collision[2]);
    }

    /**
     * Unmirrored units load frames from the names[0] folder and mirrored ones from names[1].
     */
    private Image[] getImages(String key, int len) {
        Image[] images = new Image[len];
        String name;
        if (transform == Trans.TRANS_NONE) name = names[0];
        else name = names[1];
        for (int i = 0; i < images.length; i++) {
            String path = "assets/animation/npc/" + name + "/xiaobing/" + key + "/" + (i + 1) + ".png";
            images[i] = Image.createImage(path);
        }
        return images;
    }

    @Override
    public void initArrribute(int lv) {
        initArrribute(GameInfo.infantryAttributes[lv]);
    }

    public void OnAtk() {
    }

    public GameItem getTarget() {
        return null;
    }

    public int getAtk() {
        return atk;
    }

    public int getDef() {
        return def;
    }


    public int getHp() {
        return hp;
    }

    @Override
    public void Move() {
        boolean isColl = false;
        // The step is truncated to whole pixels, e.g. moveSpeed 100 and deltaTime 40 give 4000 /
        // 2000 = 2; small products round down to 0.
        int dis = (int) (moveSpeed * Time.deltaTime / 2000);
        Log.i("update", dis + "");
        List<GameItem> list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GameItem item = list.get(i);
            if (collidesWith(item)) {
                if (moveSpeed > 0) {
                    if (item.getX() > getX()) {
                        if (collidesWith(item)) {
                            isColl = setPosition(dis, item);
                            break;
                        }
                    }
                } else if (moveSpeed < 0) {
                    if (item.getX() < getX()) {
                        if (collidesWith(item)) {
                            isColl = setPosition(dis, item);
                            break;
                        }
                    }
                }
            }
        }
        // A new WayPoint path toward moveTarget is computed on every call.
        if (moveTarget != null) {
            point = new WayPoint();
            point.FindPath(new Point(x, y), new Point(moveTarget.getX(), moveTarget.getY()), false);
        }

        animation.Paly("move");
        // A negative moveSpeed gives a negative dis, so the unit moves left.
        if (!isColl)
            setPosition(x + dis, getY());
    }

    /**
     * Steers vertically toward the current target if there is one, otherwise toward the item
     * collided with.
     */
    private boolean setPosition(int dis, GameItem npc) {
        GameItem item = target == null ? npc : target;
        setPosition(item.getY() > y, dis);
        return true;
    }

    public void setPosition(boolean isBelow, int dis) {
        // The result is clamped to at least 258, e.g. y 260 moving up by 5 gives 255, which
        // becomes 258.
        int newY = y + (!isBelow ? -dis : dis);
        if (newY < 258) newY = 258;
        setPosition(x, newY);
    }

    @Override
    public void OnAtk(GameItem gameItem) {
        // A unit with no health left ignores attack orders.
        if (health.hp > 0) {
            target = gameItem;
            animation.Paly("atk");
        }
    }

    @Override
    public void OnHealth(int damage) {
        // Health never goes below 0, and reaching 0 starts the "die" clip.
        health.hp -= damage;
        if (health.hp <= 0) {
            health.hp = 0;
            animation.Paly("die");
        }
    }

    @Override
    public void FrameBack(Clip clip, int i) {
    }

    @Override
    public void Finish(Clip clip, int i) {
        // Only NPC targets take damage, which comes from ToolKit.calDamage using this unit's atk
        // and the target's def.
        if (clip.getName().equals("atk")) {
            if (target instanceof NPC) {
                NPC npc = (NPC) target;
                int damage = ToolKit.calDamage(atk, npc.def);
                npc.OnHealth(damage);
                Log.i("game", "action: damage ——" + damage);
            }
        } else if (clip.getName().equals("die")) {
            remove();
        }
    }
}
