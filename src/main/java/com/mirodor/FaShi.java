/*
 * A ranged NPC that walks horizontally and listens to the end of its own animation clips. When the
 * attack clip finishes against an NPC target, it adds a projectile to GameView.bullets. When the
 * die clip finishes, it removes itself. start reads transform and hp, so both must be set before
 * it runs.
 */
package com.mirodor;

import com.data.GameInfo;
import com.game.Bullet;
import com.game.Health;
import com.obritor.GameItem;
import com.util.Animation;
import com.util.AnimationEvent;
import com.util.Clip;
import com.view.GameView;

import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.Trans;

public class FaShi extends NPC implements AnimationEvent {

	@Override
	public void start() {
		animation = new Animation();
		animation.put("move", 100, getImages("move", 15));
		animation.put("atk", 100, getImages("atk", 6));
		animation.put("die", 100, getImages("die", 10));
		animation.Paly("move");
		animation.setTransform(transform);
		collision = new int[] { 7, 19, 106, 95 };
		collide = new int[] { 7, 94, 106, 20 };
		visualize = collision;
		health = new Health(hp, collision[2]);
		animation.setEvent(this);
	}

	private Image[] getImages(String key, int len) {
		Image[] images = new Image[len];
		String name;
		// TRANS_NONE loads frames from the names[0] folder, and any other transform loads from
		// names[1].
		if (transform == Trans.TRANS_NONE) {
			name = names[0];
		} else {
			name = names[1];
		}
		for (int i = 0; i < images.length; i++) {
			String path = "assets/animation/npc/" + name + "/fashi/" + key + "/"
					+ (i + 1) + ".png";
			images[i] = Image.createImage(path);
		}

		return images;
	}

	public int getAtk() {
		return this.atk;
	}

	public int getDef() {
		return this.def;
	}

	public int getHp() {
		return this.hp;
	}

	public void Move() {
		animation.Paly("move");
		// The step is moveSpeed * deltaTime / 2000, so moveSpeed 100 with deltaTime 40 moves 2
		// pixels. Its sign, made negative by a mirroring setTransform, sets the direction.
		int sx = (int) (getX() + moveSpeed * Time.deltaTime / 2000);
		setPosition(sx, getY());
	}

	public void OnAtk(GameItem gameItem) {
		target = gameItem;
		animation.Paly("atk");
	}

	public void Finish(Clip clip, int id) {
		if (clip.getName().equalsIgnoreCase("atk")) {
			// Only NPC targets get a projectile, so an attack on any other target has no effect.
			if (target instanceof NPC) {
				Image image = Image.createImage("assets/animation/npc/bullet/"
						+ (transform == Trans.TRANS_NONE ? 1 : 2) + ".png");
				Bullet bullet = new Bullet(atk, target);
				bullet.setImage(image);
				bullet.Start(x, y);
				GameView.bullets.add(bullet);
			}
		} else if (clip.getName().equalsIgnoreCase("die")) {
			remove();
		}
	}

	public void OnHealth(int damage) {
		health.hp = health.hp - damage;
		// hp is clamped at zero and the die clip starts, and that clip's Finish then removes the
		// unit.
		if (health.hp <= 0) {
			health.hp = 0;
			animation.Paly("die");
		}
	}

	@Override
	public void FrameBack(Clip clip, int id) {
	}

	@Override
	public void initArrribute(int lv) {
		initArrribute(GameInfo.mageAttributes[lv]);
	}

}
