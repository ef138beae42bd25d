/*
 * Acts as a base that spawns NPCs in timed waves, fires bullets at enemies in range, draws itself
 * while alive and runs a defeat sequence when its health reaches zero. Start loads the images and
 * then attaches a GameAttribute, an ObjectCollision and a Health, in that order. Update reads the
 * shared count, waveCount and nextTime fields to pace swapnNpc. It also rate-limits bullets
 * through lastAtkTime. Health calls back into dieBack and atkedBack.
 */
package com.zenbevio;

import com.dalravik.SoundManager;
import com.bean.Attribute;
import com.game.pool.NpcPool;
import com.ralredor.DefeatEffect;
import com.util.Callback;
import com.view.DefeatView;
import com.view.GameView;

import frame.ott.game.OttPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

import java.util.List;

//大本营
public class Headquarter extends IComponent implements Health.HealthBack, Health.AtkedBack{
	
	/**
	 * Pause after the last spawn of a wave, in the same units as Time.time; each wave spawns five
	 * NPCs, four spaced by intervalTime and then this longer gap.
	 */
	public static final long waveTime = 1500*10;
	public static final long startWaitTime = 2000;  //开始等待时间
	public static final long intervalTime = 1500;  //间隔时间
	
	/**
	 * swapnNpc indexes this with 0, 1 or 2, so it needs at least three ids.
	 */
	public int[] npcIds;
	
	/**
	 * Runs from 0 to 4 within a wave and is reset to 0 by Update after the fifth spawn.
	 */
	public int count;  //小兵个数
	public int waveCount;  //波数
	/**
	 * Holds {x, y} from setFirepoint; Update reads both entries, so it must be set before the
	 * first Update.
	 */
	public int[] firepoint;  //发射点
	
	public Vector2 swapnPoint = new Vector2();
	
	private Image quarter;
	private Image base;
	Image[] images;
	
	private ObjectCollision collision;
	
	/**
	 * Its game object becomes the target of every spawned NPC, so it must be set before spawning
	 * starts.
	 */
	public Headquarter headquarter;
	private GameObject atkTarget;
	
	private int maxAtkDamage;
	private int addDamage;
	/**
	 * Grows by one on each onAtk call and is never reset here, so the damage bonus keeps building.
	 */
	private int currentTimes;  //当前攻击次数
	
	private long intervalAtkTime;
	private long lastAtkTime;
	
	private Health health;
	
	private GameAttribute gameAttribute;
	
	/**
	 * Starts at 0, so the first Update spawns immediately.
	 */
	public long nextTime;
	
	@Override
	public void Start() {
		base = Image.createImage("assets/game/base.png");
		quarter = Image.createImage("assets/game/pedestal.png");
		init();
	}
	
	/**
	 * The attribute must exist before AddHealth, which hands gameAttribute to the Health.
	 */
	private void init() {
		AddAttribute();
		AddCollision();
		AddHealth();
	}
	
	/**
	 * 处理攻击
	 */
	public void onAtk() {
		if(health.hp > 0 && atkTarget != null) {
			// If atk were 1000, addDamage is 200 and the cap is 2000, so successive hits deal
			// 1000, 1200 and so on, up to 2000 from the sixth hit onward.
			int atk = gameAttribute.atk + addDamage*currentTimes++;
			int currentAtk = Math.min(atk, maxAtkDamage);
			// This local shadows the field and refers to the target's Health.
			Health health = atkTarget.getComponent(Health.class);
			Damage damage = new Damage(gameObject, currentAtk, gameAttribute.crit);
			health.onDamage(damage);
		}
	}
	
	private void swapnNpc() {
		int index = 0;
		if(count < 4) { //普通小兵
			index = 0;
		} else {
			// The fifth spawn of a wave uses npcIds[2] when waveCount is a nonzero multiple of 3,
			// for example waves 3 and 6, and npcIds[1] otherwise.
			if(waveCount != 0 && waveCount%3 == 0) {
				index = 2;  //攻城小兵
			} else {
				index = 1;  //大兵
			}
		}
		GameObject go = NpcPool.Instance().getObject(npcIds[index]);
		go.setTag(Tag());
		NPC npc = go.getComponent(NPC.class);
		// Adds a random vertical offset, a multiple of 10, so spawns do not stack exactly.
		npc.setPosition(this.swapnPoint.add(new Vector2(0, MathUtils.random(-1,1)*10)));
		npc.setGameTarget(headquarter.gameObject);
		// Level is waveCount/6 capped at 4: waves 0–5 give level 0 and wave 24 onward gives level
		// 4.
		npc.setLv(Math.min(4, waveCount/6));
		
		GameManager.Instance().add(go);
	}
	
	@Override
	public void Update() {
		if(Time.time > nextTime) {
			if(count < 4) { //普通小兵
				nextTime = Time.time + intervalTime;
				swapnNpc();
				count++;
			} else {
				nextTime = Time.time + waveTime;
				swapnNpc();
				count = 0;
				waveCount++;
			}
		}
		
		// Picks the first object in the manager's list that has a different tag, has a collision
		// and lies within atk_range of the fire point. It fires one bullet and returns, so at most
		// one shot is fired per call.
		if(Time.time-lastAtkTime > intervalAtkTime && atkTarget == null) {
			List<GameObject> list = GameManager.Instance().list;
			Vector2 center = new Vector2(firepoint[0],firepoint[1]); 
			for(int i=0; i<list.size(); i++) {
				GameObject go = list.get(i);
				if(gameObject.Tag() != go.Tag()) {
					ObjectCollision oc = go.getComponent(ObjectCollision.class);
					if(oc != null) {
						Vector2 targetCenter  = new Vector2(oc.getCollide().getCenter());
						if(center.nearlyCompare(targetCenter, gameAttribute.atk_range)) { //攻击范围
							Damage damage = new Damage(gameObject,gameAttribute.atk,gameAttribute.crit);
							Bullet bullet = new Bullet(damage);
							bullet.gameObject = gameObject;
							bullet.targetObject = go;
							bullet.start = firepoint;
							GameManager.Instance().addBullet(bullet);
							lastAtkTime = Time.time;
							return;
						}
					}
				}
			}
		}
	}
	
	@Override
	public void paint(Graphics g) {
		// Only the base image depends on being alive; the pedestal is drawn separately by
		// drawBase.
		if(health.hp > 0) {
			g.drawImage(base, gameObject.position.x(), gameObject.position.y(), Graphics.LEFT | Graphics.TOP);
		}
	}
	
	public void AddAttribute() {
		Attribute attribute = new Attribute("大本营", 30000, 1000, 500, 1.0f, 0,400, 300, 150);
		gameAttribute = AddComponent(new GameAttribute());
		gameAttribute.setGameAttribute(attribute);
		
		// Guards the division; a speed of 1.0 gives a 1000 interval, while a speed of 0 leaves the
		// interval at 0.
		if(attribute.getAtk_speed() != 0) {
			this.intervalAtkTime = (long)(1000/attribute.getAtk_speed());
		}
		this.addDamage = attribute.getAtk()/5;
		this.maxAtkDamage = attribute.getAtk()*2;
	}
	
	public void AddCollision() {
		collision = AddComponent(new ObjectCollision());
		
		RectBox[] shapes = {
				new RectBox(0, 221,390,114),
				new RectBox(0, 0,400,350),
				new RectBox(-31, 0,467,400),
		};
		
		collision.setCollisions(shapes);
		// Syncs the new shapes with the current position.
		collision.updatePosition();
		collision.isShowBound = true;
	}
	
	public void AddHealth() {
		health = AddComponent(new Health());
		health.setGameAttribute(gameAttribute);
		health.healthBack = this;
		health.atkedBack = this;
	}
	
	public void setSwapnPoint(float x, float y) {
		this.swapnPoint = new Vector2(x, y);
	}
	
	public void setFirepoint(int x, int y) {
		this.firepoint = new int[]{x, y};
	}
	
	public void setNpcIds(int[] npcIds) {
		this.npcIds = npcIds;
	}
	
	public void setPosition(int x, int y) {
		this.position.setLocation(x, y);
		// Collision is null until Start runs, so positions set earlier are applied when
		// AddCollision updates.
		if(collision != null) {
			collision.updatePosition();
		}
	}
	
	@Override
	public void dieBack() {
		final GameManager manager = GameManager.Instance();
		// The gameOver flag makes the defeat sequence run once, even if dieBack fires again.
		if(! manager.gameOver) {
			final GameView gameView = manager.getGameView();
			manager.gameOver = true;
			SoundManager.Instance().play("audio/shuijing_bomb.wav");
			Vector2 position = new Vector2(this.position.copy());
			position.addThis(new Vector2(quarter.getWidth()/2-31, quarter.getHeight()/2+150));
			DefeatEffect defeatEffect = new DefeatEffect(position);
			Callback callback = new Callback() {
				@Override
				public void callback() {
					// The first argument is true when this base shares its tag with heros[1].
					DefeatView defeat = new DefeatView(Headquarter.this.Tag() == manager.heros[1].Tag(), manager.heros[0], manager.heros[1]);
					GameManager.Instance().getGameView().isBlackWhite = false;
					OttPopping.Instance().RemoveAll();
					gameView.LoadScene(defeat);
					gameView.isShake = false;
				}
			};
			// Shaking stays on while the defeat effect plays and is turned off in the callback.
			gameView.isShake = true;
			defeatEffect.setCallback(callback);
			AddComponent(defeatEffect);
			gameObject.Start();
		}
	}
	
	public void drawBase(Graphics g) {
		// Uses the same -31 x offset as the widest collision box.
		g.drawImage(quarter, gameObject.position.x()-31, gameObject.position.y()+179, Graphics.LEFT | Graphics.TOP);
	}
	
	private long lastHurtPlayTime;
	@Override
	public void atkedBack() {
		if(Tag() == GameManager.TAG.player) {
			// Limits the hurt sound for the player's base to once every 30000 time units.
			if(Time.time - lastHurtPlayTime > 1500*20) {
				lastHurtPlayTime = Time.time;
				SoundManager.Instance().play("audio/shuijin_hurt.wav");
			}
		}
	}
}
