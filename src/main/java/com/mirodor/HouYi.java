/*
 * A hero whose frames load from a per-skin houyi folder, with the skill clip reusing the attack
 * frames. Update advances the animation and, while dir is nonzero, steps along one axis and
 * re-anchors the animation. When the attack clip ends, Finish adds a projectile to
 * GameView.bullets. paint draws only while transform is TRANS_NONE.
 */
package com.mirodor;

import com.data.GameInfo;
import com.game.Bullet;
import com.obritor.Skill;
import com.util.Animation;
import com.util.AnimationEvent;
import com.util.Clip;
import com.view.GameView;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class HouYi extends Hero implements AnimationEvent {
	/**
	 * One hitbox per skin id, so id must index both this array and GameInfo.heroAttributes.
	 */
	private int[][] collisions = {
			new int[] { 23, 0, 107, 212 },
			new int[] { 23, 46, 118, 210 },
			new int[] { 16, 10, 114, 213 }
	};

	public HouYi(final int id, final int x, final int y) {
		// getImages reads this.id, so id must be assigned before any clip is loaded.
		this.id = id;
		this.attribute = GameInfo.heroAttributes[id];
		move_speed = attribute.getMove_speed();
		animation = new Animation();
		animation.put("ide", 100, getImages("ide", 5));
		animation.put("die", 100, getImages("die", 5));
		animation.put("move", 100, getImages("move", 7));
		animation.put("atk", 100, getImages("atk", 8));
		animation.put("skill", 100, getImages("atk", 8));
		setX(x);
		setY(y);
		animation.setPosition(getX(), getY());
		animation.setEvent(this);
		collision = collisions[id];
		collide = new int[] { 23, 190, 107, 20 };
		visualize = collision;
		beiDong = new Skill();
	}

	// 传递名称获取英雄的对应的行走路线使用到的动画帧
	public Image[] getImages(String clipName, int len) {
		Image[] imgs = new Image[len];
		for (int i = 0; i < imgs.length; i++) {
			// id is 0-based while folders and files are 1-based: id 1, clip move, index 0 loads
			// houyi/2/move/1.png.
			imgs[i] = Image.createImage("assets/animation/hero/houyi/"
					+ (id + 1) + "/" + clipName + "/" + (i + 1) + ".png");
		}
		return imgs;
	}

	public void OnSkill() {
		animation.Paly("skill");
	}

	@Override
	public void Update() {
		super.Update();
		if (dir != 0) {
			// The step is scaled and then halved: move_speed 300 and deltaTime 40 give 12, and the
			// shift reduces it to 6 pixels.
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
	public void Finish(Clip clip, int id) {
		if (clip.getName().equals("atk")) {
			// The projectile carries the current atk and target, starts at this hero's x, y and
			// uses an image chosen by skin.
			Bullet bullet = new Bullet(atk, target);
			String imgUrl = "assets/animation/hero/houyi/bullet/"
					+ (this.id + 1) + ".png";
			Image image = Image.createImage(imgUrl);
			bullet.setImage(image);
			bullet.Start(x, y);
			GameView.bullets.add(bullet);
		} else if (clip.getName().equals("skill")) {

		}
	}

	@Override
	public void paint(Graphics g) {
		// With any other transform, neither the sprite nor the hp bar is drawn.
		if (transform == Graphics.TRANS_NONE) {
			super.paint(g);
		}
	}

	@Override
	public void FrameBack(Clip clip, int id) {

	}
}
