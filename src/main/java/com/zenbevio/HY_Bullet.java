/*
 * Draws and moves a basic arrow for the hero skin given by skinId. setGameObject must be called
 * before Update. It places the arrow at the attacker's position plus a per-skin offset and fixes
 * the drawing angle toward the target. Each Update then moves the arrow along the straight line
 * from its start toward the target's current collision centre. On arrival it fires the optional
 * effect and callback, adds an impact effect, and removes itself from the manager's bullets.
 */
package com.zenbevio;

import com.garnobex.BulletEffect;
import com.garnobex.IEffect;
import com.util.Callback;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

public class HY_Bullet implements IBullet {
	private Vector2 start;
	private GameObject atkGo;
	private Vector2 position;
	private int angle;
	private Vector2 speed;
	private float maxDis;
	private float curDis;
	private ObjectCollision atkOc;
	private RectBox rectBox;
	public IEffect effect;
	public Callback callback;
	private int count;
	
	/**
	 * The offsets are indexed by skinId, so only skins 0, 1 and 2 have an entry.
	 */
	public int [][] offsets = new int[][]{{58,155},{37,120},{63,100}};
	public int []offset = new int[2];
	private Damage damage;
	Image image;
	private int skinId;

	public HY_Bullet(int skinId, Damage damage) {
		this.damage = damage;
		this.image = Image.createImage("assets/animation/hero/houyi/bullet/"+(skinId+1)+".png");
		this.skinId = skinId;
		offset[0] = offsets[skinId][0];
		offset[1] = offsets[skinId][1];
	}
	
	
	
	public void setGameObject(GameObject atkGo) {
	
		this.atkGo = atkGo;
		position = damage.getGo().position.add(new Vector2(offset[0], offset[1]));
		start = position.copy();

		atkOc = atkGo.getComponent(ObjectCollision.class);
		rectBox = atkOc.getCollision();
		Vector2 center = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		// The angle is taken once, from start to the target centre, and is used only for drawing
		// the image.
		angle = (int) start.subtract(center).getAngle();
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
		// The target centre is read again every frame, so the arrow follows a moving target.
		// Distance and direction are always measured from the fixed start point.
		Vector2 center = new Vector2(rectBox.getMiddleX(), rectBox.getMiddleY());
		maxDis = start.distance(center);
		speed = center.subtract(start).normalize();
		
		
		// curDis grows by deltaTime and the direction is a unit vector, so the arrow travels one
		// unit per millisecond. A target 500 units away is reached after 500 ms.
		curDis += Time.deltaTime;
		if(count == 0){
			if (curDis >= maxDis) {
				position.set( center);
				// count rises to 1 on arrival, so the impact runs only once even if Update is
				// called again before the removal takes effect.
				++count;
				if (effect != null) {
					effect.setPosition(position);
					effect.updateStartTime();
					GameManager.Instance().add(effect);
				}
				if(callback != null)
					callback.callback();
				
				BulletEffect bulletEffect = new BulletEffect(skinId);
				bulletEffect.setPosition(position);
				GameManager.Instance().add(bulletEffect);
				
				GameManager.Instance().removeBullet(this);
			} else {
				position.set(start.add(speed.multiply(curDis)));
			}
		}
		
	}

	@Override
	public void paint(Graphics g) {
		g.drawRoatImage(image, -angle + 180, position.x(), position.y(), Graphics.LEFT | Graphics.TOP);
	}
}
