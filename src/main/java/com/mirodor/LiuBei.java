/*
 * A hero that loads frames from a per-skin sunshangxiang folder and, instead of firing
 * projectiles, damages target directly when the attack clip ends. Every sixth finished attack
 * forces crit to 100, and the others use the attribute's crit chance. A crit doubles atk. Movement
 * per Update is a halved speed-times-deltaTime step along the current direction.
 */
package com.mirodor;

import com.data.GameInfo;
import com.util.Animation;
import com.util.AnimationEvent;
import com.util.Clip;
import com.util.ToolKit;

import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class LiuBei extends Hero implements AnimationEvent {
	private int atkTimes;
	private int[][] collisions = {
			new int[] { 23, 0, 107, 212 },
			new int[] { 23, 46, 118, 210 },
			new int[] { 16, 10, 114, 213 }
	};

	public LiuBei(int id, int x, int y) {
		// getImages reads this.id, so id is set before the clips are built.
		this.id = id;
		this.attribute = GameInfo.heroAttributes[id];
		move_speed = attribute.getMove_speed();
		animation = new Animation();
		animation.put("ide", 100, getImages("ide", 10));
		animation.put("die", 100, getImages("die", 10));
		animation.put("move", 100, getImages("move", 15));
		animation.put("atk", 100, getImages("atk", 8));
		animation.put("skill", 100, getImages("atk", 8));
		setX(x);
		setY(y);
		animation.setPosition(getX(), getY());
		animation.setEvent(this);
		collision = collisions[id];
		collide = new int[] { 23, 190, 107, 20 };
		visualize = collision;
	}

	// 传递名称获取英雄的对应的行走路线使用到的动画帧
	public Image[] getImages(String clipName, int len) {
		Image[] imgs = new Image[len];
		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = Image.createImage("assets/animation/hero/sunshangxiang/"
					+ (id + 1) + "/" + clipName + "/" + (i + 1) + ".png");
		}
		return imgs;
	}

	public void OnSkill() {

	}

	@Override
	public void Update() {
		super.Update();
		if (dir != 0) {
			// move_speed 250 with deltaTime 40 gives 10, halved to 5 pixels.
			int dis = (int) ((move_speed * Time.deltaTime / 1000)) >> 1;
			// 11 上，12 下，13 左，14 右
			switch (dir) {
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

	/****
	 * 开始攻击
	 */
	public void OnAtk() {
		animation.Paly("atk");
	}

	/***
	 * 设置死亡动画
	 */

	public void onDie() {
		animation.Paly("die");
	}

	@Override
	public void FrameBack(Clip clip, int id) {
	}

	@Override
	public void Finish(Clip clip, int id) {
		if (clip.getName().equals("atk")) {
			// Counts every finished attack, whether or not a target exists.
			atkTimes++;
			int crit = attribute.getCrit();
			// On attacks 6, 12, 18 and so on, crit becomes 100, so any roll under 100 passes.
			if (atkTimes % 6 == 0) {
				crit = 100;
			}
			boolean is_crit = ToolKit.getRandomUnsignedInt(100) < crit;
			// atk << 1 doubles the damage: atk 50 deals 100 on a crit.
			int damage = is_crit ? atk << 1 : atk;
			// With no target, the counter still advances and the damage is dropped.
			if (target != null) {
				target.OnDamage(damage);
			}
		} else if (clip.getName().equals("die")) {

		}
	}
}
