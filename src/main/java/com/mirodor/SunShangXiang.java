package com.mirodor;

import com.data.GameInfo;
import com.util.Animation;
import com.util.AnimationEvent;
import com.util.Clip;
import com.util.ToolKit;

import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class SunShangXiang extends Hero implements AnimationEvent {
    /**
     * One box per hero id, as {x, y, width, height} offsets; the constructor indexes it with id,
     * so id must be 0, 1 or 2.
     */
    private final int[][] collisions = new int[][]{
            new int[]{23, 0, 107, 212},
            new int[]{23, 46, 118, 210},
            new int[]{16, 10, 114, 213}
    };

    private int atkTimes;

    public SunShangXiang(int id, int posX, int posY) {
        this.id = id;
        attribute = GameInfo.heroAttributes[id];
        move_speed = attribute.getMove_speed();
        animation = new Animation();
        animation.put("ide", 100L, getImages("ide", 10));
        animation.put("die", 100L, getImages("die", 10));
        animation.put("move", 100L, getImages("move", 15));
        animation.put("atk", 100L, getImages("atk", 8));
        // The skill clip reuses the atk frames, and Finish deals its damage as for an attack.
        animation.put("skill", 100L, getImages("atk", 8));
        setX(posX);
        setY(posY);
        animation.setPosition(getX(), getY());
        animation.setEvent(this);
        collision = collisions[id];
        // The collide box is a 20-pixel-high band near the bottom of the sprite, separate from the
        // full-body collision box.
        collide = new int[]{23, 190, 107, 20};
        visualize = collision;
    }

    public Image[] getImages(String clipName, int len) {
        Image[] imgs = new Image[len];
        for (int i = 0; i < imgs.length; i++) {
            // Folders are numbered from 1 while ids start at 0, so id 0 loads from
            // ".../sunshangxiang/1/".
            imgs[i] = Image.createImage("assets/animation/hero/sunshangxiang/" + (id + 1) + "/" + clipName + "/" + (i + 1) + ".png");
        }
        return imgs;
    }


    @Override
    public void OnSkill() {
        animation.Paly("skill");
    }

    @Override
    public void Finish(Clip clip, int id) {
        if (clip.getName().equals("atk") || clip.getName().equals("skill")) {
            // Counts finished attack and skill clips for the whole life of this hero; it is never
            // reset.
            ++atkTimes;
            int crit = attribute.getCrit();
            // every sixth attack always crits
            if (atkTimes % 6 == 0) {
                crit = 100;
            }
            boolean isCrit = false;
            // With crit as a percentage, a draw from 0..99 below crit is a critical hit; crit 100
            // on every sixth attack makes the test pass for any draw.
            if (ToolKit.getRandomUnsignedInt(100) < crit) {
                isCrit = true;
            }
            // A critical hit doubles atk by shifting left one bit, e.g. atk 75 becomes 150.
            int damage = isCrit ? (atk << 1) : atk;
            if (target != null) target.OnDamage(damage);
        } else if (clip.getName().equals("die")) {
        }
    }

    @Override
    public void FrameBack(Clip clip, int id) {
    }

    @Override
    public void Update() {
        super.Update();
        if (dir != 0) {
            // Distance is speed times elapsed milliseconds divided by 1000, then halved; speed 300
            // over 33 ms gives 9, then 4. Short frames can round down to 0.
            int dis = (int) (move_speed * Time.deltaTime / 1000) >> 1;
            switch (dir) {
                // Direction codes 11 to 14 move up, down, left and right; any other nonzero value
                // leaves the position as it is.
                case UP:
                    setY(getY() - dis);
                    break;
                case DOWN:
                    setY(getY() + dis);
                    break;
                case LEFT:
                    setX(getX() - dis);
                    break;
                case RIGHT:
                    setX(getX() + dis);
                    break;
            }
            animation.setPosition(getX(), getY());
        }
    }

    @Override
    public void OnAtk() {
        animation.Paly("atk");
    }

    @Override
    public void onDie() {
        animation.Paly("die");
    }
}
