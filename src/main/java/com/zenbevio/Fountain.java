/*
 * Heals this side's hero while it stands near the fountain, and draws the fountain image. Start
 * loads the image, gets the heroes from GameManager by tag, adds a collision component and places
 * the heal centre. Update then runs the heal check on a fixed timer.
 */
package com.zenbevio;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

public class Fountain extends IComponent {
	private Image image;
	private int width;
	private int height;
	private int transform;
	private long time;
	/**
	 * Check interval in milliseconds, and heal radius.
	 */
	private long checkTime=100;
	private float range=300f;
	private Vector2 cureCenter;
	private ObjectCollision oc;
	private Health m_Health;
	public Hero m_Hero,e_Hero;

	@Override
	public void Start() {
		image = Image.createImage("assets/game/spring.png");
		width = image.getWidth();
		height = image.getHeight();

		m_Hero = GameManager.Instance().getHeroByTag(Tag(), true);
		e_Hero = GameManager.Instance().getHeroByTag(Tag(), false);
		// 初始化回血对象
		m_Health = m_Hero.getComponent(Health.class);
//		对自身进行碰撞检查
		AddCollisions();
		// The heal centre sits 100 units in from the left edge, or from the right edge when
		// transform is non-zero, at half the image height. setTransform must be called before
		// Start for the mirrored placement to apply.
		cureCenter = new Vector2(position.x + 100.0F, position.y + height / 2);
		if (transform != 0) {
			cureCenter.set(position.x + width - 100.0F, position.y + height / 2);
		}
	}

	@Override
	public void Update() {
		// Every 100 ms, a hero below max hp whose collision centre lies within 300 units of the
		// heal centre gets addHpByPercent(3).
		time -= Time.deltaTime;
		if (time <= 0) {
			time = checkTime;
			if (m_Health.hp < m_Health.maxHp) {// 可以添加血
				// 我方英雄是否在范围内
				Vector2 center02 = center(m_Hero.gameObject.collision.getCollide());// 我方英雄中心
				float dis = cureCenter.distanceSquared(center02);
				if (dis < range * range) {// 我方英雄在区域之内
//					在范围以内
					m_Health.addHpByPercent(3);
				}
			}
		}

	}
	
	public void AddCollisions() {
		oc = AddComponent(new ObjectCollision());
		// Three zero-sized boxes at the fountain position.
		oc.setCollisions(new int[][] {
				{ position.x(), position.y(), 0, 0 },
				{ position.x(), position.y(), 0, 0 },
				{ position.x(), position.y(), 0, 0 }  });
	}

	public int H() {
		return height;
	}
	
	public int W() {
		return width;
	}
	
	public int X(){
		// When mirrored, reports the left edge as position.x minus width.
		return transform==0?position.x():position.x()-width;
	}

	public int halfW() {
		return width >> 1;
	}

	public int halfH() {
		return height >> 1;
	}

	public int Y() {
		return position.y();
	}

	public float R() {
		return range;
	}

	public Vector2 getCureCenter() {
		return cureCenter;
	}

	private Vector2 center(Shape shape) {
		return new Vector2(shape.getCenterX(), shape.getCenterY());
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}
	
	@Override
	public void paint(Graphics g) {
		g.drawRegion(image, 0, 0, width, height, transform, position.x(),
				position.y(), Graphics.LEFT | Graphics.TOP);
	}
}
