/*
 * An NPC that damages a target NPC directly when its attack clip ends, using ToolKit.calDamage
 * with the target's def, and removes itself when its die clip ends. Frames come from the che
 * folder for the facing chosen by transform. start builds the clips, the hitboxes and a Health
 * sized from hp and the collision width, so hp and transform must be set first.
 */
package com.mirodor;

import com.data.GameInfo;
import com.game.Health;
import com.obritor.GameItem;
import com.util.Animation;
import com.util.AnimationEvent;
import com.util.Clip;
import com.util.ToolKit;

import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.Trans;

public class PaoChe extends NPC implements AnimationEvent {
	private Image[] getImages(String key, int len) {
		Image[] images = new Image[len];
		String name;
		if (transform == Trans.TRANS_NONE) {
			name = names[0];
		} else {
			name = names[1];
		}
		for (int i = 0; i < images.length; i++) {
			String path = "assets/animation/npc/" + name + "/che/" + key + "/"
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
		// moveSpeed -80 with deltaTime 50 gives -2, moving two pixels left.
		int sx = (int) (getX() + moveSpeed * Time.deltaTime / 2000);
		setPosition(sx, getY());
	}

	public void OnAtk(GameItem gameItem) {
		target = gameItem;
		animation.Paly("atk");
	}

	public void Finish(Clip clip, int id) {
		if (clip.getName().equalsIgnoreCase("atk")) {
			// Targets that are not NPCs take no damage.
			if (target instanceof NPC) {
				NPC npc = (NPC) target;
				int damage = ToolKit.calDamage(atk, npc.def);
				npc.OnHealth(damage);
			}
		} else if (clip.getName().equalsIgnoreCase("die")) {
			remove();
		}
	}

	public void OnHealth(int damage) {
		health.hp = health.hp - damage;
		// hp stops at zero, and the die clip starts the removal.
		if (health.hp <= 0) {
			health.hp = 0;
			animation.Paly("die");
		}
	}

	public void start() {
		animation = new Animation();
		animation.put("move", 100, getImages("move", 4));
		animation.put("atk", 100, getImages("atk", 6));
		animation.put("die", 100, getImages("die", 5));
		animation.Paly("move");
		collision = new int[] { 14, 0, 128, 100 };
		collide = new int[] { 14, 80, 128, 20 };
		visualize = collision;
		// Health reads hp, so initArrribute must run before start.
		health = new Health(hp, collision[2]);
		animation.setEvent(this);
		animation.setTransform(transform);
	}

	@Override
	public void FrameBack(Clip clip, int id) {

	}

	@Override
	public void initArrribute(int lv) {
		initArrribute(GameInfo.artillerymenAttributes[lv]);
	}
}
