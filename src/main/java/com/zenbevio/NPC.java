/*
 * A component that sets up a unit when it is started. It loads stats for its level from the table
 * chosen by id mod 3, then wires collision, animator, health and the AI to those stats and to the
 * stored target. setLv and setGameTarget only take effect if called before Start, since Start
 * reads them. paint draws a shadow image near its position.
 */
package com.zenbevio;

import com.bean.Attribute;
import com.data.GameInfo;
import com.game.pool.NpcPool;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.Vector2;

public class NPC extends IComponent implements GameAttribute.IExp {
	public int id;

	public Health health;
	public GameAttribute gameAttribute;
	public ObjectCollision collision;

	public NpcAnimtor animtor;

	private GameObject gameTarget;

	public NPC(int id) {
		this.id = id;
	}

	@Override
	public void Start() {
		// Attributes come first because AddHealth and AddAI both pass gameAttribute on.
		AddGameAttribute(id);
		AddCollision(id);
		AddAnimator(id);
		AddHealth();
		AddAI();
	}

	private void AddHealth() {
		if (health == null)
			health = getComponent(Health.class);
		health.setGameAttribute(gameAttribute);
	}

	private int lv;

	public void AddGameAttribute(int id) {
		if (gameAttribute == null)
			gameAttribute = getComponent(GameAttribute.class);
		gameAttribute.clear();
		// id mod 3 selects the table: 0 infantry, 1 mage, 2 artillerymen; the same remainder picks
		// the shadow in paint.
		switch (id % 3) {
		case 0:
			attribute = GameInfo.infantryAttributes[lv];
			break;
		case 1:
			attribute = GameInfo.mageAttributes[lv];
			break;
		case 2:
			attribute = GameInfo.artillerymenAttributes[lv];
			break;
		}
		gameAttribute.setGameAttribute(attribute);
		gameAttribute.exp = this;
	}

	public void setLv(int lv) {
		// Clamps to the range 0 through the last index of the infantry table, so 99 on a 10-entry
		// table becomes 9; the same bound is used for all three tables.
		this.lv = Math.min(GameInfo.infantryAttributes.length - 1, Math.max(0, lv));
	}

	public void AddCollision(int id) {
		if (collision == null)
			collision = getComponent(ObjectCollision.class);
		collision.updatePosition();
	}

	public void AddAnimator(int id) {
		if (animtor == null) {
			animtor = getComponent(NpcAnimtor.class);
		}

	}

	public void AddAI() {
		NpcAI ai = getComponent(NpcAI.class);
		ai.animtor = animtor;
		ai.npc = this;
		ai.oc = collision;
		ai.gameAttribute = gameAttribute;
		ai.setGameTarget(gameTarget);
	}

	public void setPosition(int x, int y) {
		position.set(x, y);
		if (collision != null)
			collision.updatePosition();
	}

	public void setPosition(Vector2 swapnPoint) {
		setPosition(swapnPoint.x(), swapnPoint.y());
	}

	@Override
	public void addExp(int exp) {

	}

	@Override
	public void addGold(int gold) {

	}

	@Override
	public int getDieExp() {
		return attribute.getDieExp();
	}

	@Override
	public int getDieGold() {
		return attribute.getDieGold();
	}

	public void setGameTarget(GameObject gameTarget) {
		this.gameTarget = gameTarget;
	}

	private Attribute attribute;

	String[] shadowNames = new String[] { "bubing.png", "fashi.png", "paoche.png" };
	int[][] shadowXY = new int[][] { { -16, 95 }, { -6, 95 }, { -8, 60 } };
	Image shadow;

	@Override
	public void paint(Graphics g) {
		if (shadow == null) {
			shadow = Image.createImage("assets/animation/shadow/" + shadowNames[id % 3]);
		}
		// Ids 0 to 2 use the fixed shadow offsets with a top-left anchor; higher ids centre the
		// shadow at the collision offset's x plus half its third value, and at its y plus its
		// fourth.
		if (id < 3) {
			int[] xy = shadowXY[id % 3];
			g.drawImage(shadow, position.x() + xy[0], position.y() + xy[1], Graphics.LEFT | Graphics.TOP);
		} else {
			int[] xy = NpcPool.collisionOffsets[id][1];
			g.drawImage(shadow, position.x() + xy[0] + xy[2] / 2, position.y() + xy[1] + xy[3], Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
