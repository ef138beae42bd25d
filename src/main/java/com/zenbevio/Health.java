/*
 * Tracks an object's hit points, applies damage reduced by defense and paints an HP bar, with an
 * optional level badge. On a lethal hit it notifies the owner and credits experience and gold to a
 * hero. It then spawns a gold effect. Three callback interfaces let owners react to death, to each
 * hit and to who struck them.
 */
package com.zenbevio;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garnobex.CureEffect;
import com.garnobex.GoldEffect;
import com.util.ToolKit;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Vector2;

public class Health extends IComponent {
	/**
	 * Starting at 0 means the first changeMaxHp call adds the full value to hp, so hp 0 with value
	 * 30000 gives hp 30000.
	 */
	public int maxHp = 0;
	public int hp;
	
	public GameAttribute gameAttribute;
	
	public HealthBack healthBack;

	public AtkedBack atkedBack;
	
	public AttackedBack attackedBack;	
	private ObjectCollision oc;
	public boolean isDrawLv = false;
	public int lv;
	private int maxLength;
	
	@Override
	public void Start() {
		// Falls back to the sibling component when setGameAttribute was not called before Start.
		if(gameAttribute == null) {
			gameAttribute = getComponent(GameAttribute.class);
		}
		changeMaxHp(gameAttribute.hp);
		oc = getComponent(ObjectCollision.class);
		if(oc != null) {
			// Heroes (type 1) get a fixed 260 bar; others use their collision width, widened to at
			// least 100 in paint.
			if(gameObject.type == 1) {  //英雄
				maxLength = 260;
			} else {
				maxLength = (int)oc.getCollision().getWidth();
			}
		}
	}
	
	public int onDamage(Damage damage) {
		int c_damage = 0;
		// Hits on an object already at 0 hp are ignored and return 0.
		if(gameAttribute != null&&damage != null&&hp > 0) {
			if(attackedBack != null) {
				attackedBack.setAtkMyGo(damage.getGo());
			}
			
			c_damage = ToolKit.calDamage(damage.getAtk(), gameAttribute.def);
			hp -= c_damage;
			if(hp <= 0) {
				hp = 0;
				
				if(healthBack != null) {
					healthBack.dieBack();
				}

				//---------------------------------------------------
				//如果是英雄加经验值
				GameObject damageGo = damage.getGo();
				// A hero killer gets full experience and gold if still alive, plus a kill when the
				// victim is also a hero.
				if(damageGo.type==1) {
					GameAttribute goAttribute = damageGo.getComponent(GameAttribute.class);
					Health health = damageGo.getComponent(Health.class);
					if(health.hp > 0) {
						goAttribute.exp.addExp(gameAttribute.exp.getDieExp());
						goAttribute.exp.addGold(gameAttribute.exp.getDieGold());
					}
					if(gameObject.type == 1) {
						Hero hero = damageGo.getComponent(Hero.class);
						hero.addKillNum(1);
					}
				} else {
					// A non-hero killer gives experience and half gold to the hero the manager
					// returns for this tag; for example, a die gold of 100 gives 50.
					Hero hero = GameManager.Instance().getHeroByTag(this.Tag(), false);
					GameAttribute goAttribute = hero.getComponent(GameAttribute.class);
					Health health = damageGo.getComponent(Health.class);
					if(health.hp > 0) {
						goAttribute.exp.addExp(gameAttribute.exp.getDieExp());
						goAttribute.exp.addGold(gameAttribute.exp.getDieGold()*50/100);
					}
				}
				
				//------------------金币效果-------------
				RectBox shape = gameObject.collision.getCollision();
				GoldEffect goldEffect = new GoldEffect();
				goldEffect.setPosition(new Vector2(shape.getCenterX(), shape.getY()));
				GameManager.Instance().add(goldEffect);
			}
			// Runs on every counted hit, lethal ones included.
			if(atkedBack != null) {
				atkedBack.atkedBack();
			}
		}
		return c_damage;
	}
	
	public void onCure(int cure) {
		// Skipped at full hp; otherwise hp is capped at maxHp, so maxHp 1000, hp 950 and cure 100
		// give 1000.
		if(hp != maxHp) {
			RectBox box = gameObject.collision.getCollision();
			CureEffect cureEffect = new CureEffect(cure);
			cureEffect.setPosition(new Vector2(box.getCenterX(), box.getY()));
			GameManager.Instance().add(cureEffect);
			hp = Math.min(maxHp, hp+cure);
		}
	}
	
	public void addHpByPercent(int p) {
		// Integer division rounds down: maxHp 30000 with p 5 gives 1500.
		int cure = maxHp*p/100;
		onCure(cure);
	}
	
	public void changeMaxHp(int value) {
		// For a nonpositive value hp is left as is; paint then skips the bar, which also avoids
		// dividing by a zero maxHp.
		if(value <= 0) {
			maxHp = 0;
		} else if(maxHp < value) {
			// Raising the maximum keeps the missing amount the same: max 1000 with hp 600 raised
			// to 1500 gives hp 1100.
			hp += (value-maxHp);
			maxHp = value;
		} else {
			maxHp = value;
			hp = Math.min(maxHp, hp);
		}
	}
	
	@Override
	public void paint(Graphics g) {
		if(maxHp > 0&&oc.getCollision() != null&&hp > 0) {
			int x = (int)oc.getCollision().getCenterX(); 
			int y = (int)oc.getCollision().getY();

			g.getPaint().setAntiAlias(true);
			int hpmw = Math.max(maxLength, 100);  //最大长度
			int hpmh = 20;  //高度
			// Centres the bar horizontally on the collision box and places it 40 above its top.
			int hpx = x-(hpmw>>1);
			int hpy = y-40;
			
			drawBgBar(g, hpx, hpy, hpmw, hpmh);
			// The fill is proportional: hp 600 of 1000 on a 260 bar gives 156.
			int hpw = hp*hpmw/maxHp;
			drawBar(g, hpx, hpy, hpw, hpmh);

			g.setColor(0, 0, 0);
			g.setFont(15);
			g.getPaint().setStyle(Paint.Style.STROKE);
			g.getPaint().setStrokeWidth(1);
			g.drawString(hp+"/"+maxHp, (hpmw>>1)+hpx, hpy+3, Graphics.TOP | Graphics.HCENTER);

			if(isDrawLv) {
				drawLv(g, hpx, hpy+10);
			}
		}
	}
	
	private void drawLv(Graphics g, int x, int y) {
		int r0 = 25;
		int r1 = 20;
		// Places the badge centre 21 left of the bar start.
		int i = x-21;
		Canvas c = g.getCanvas();
		Paint paint = g.getPaint();
		paint.setStyle(Paint.Style.FILL);
		g.setColor(0, 0, 0);
		c.drawCircle(i, y, r0, paint);
		g.setColor(255, 255, 255);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		c.drawCircle(i, y, r1, paint);
		
		g.setFont(20);
		paint.setStrokeWidth(2);
		// Shows the stored level plus one.
		g.drawString((lv+1)+"", i, y+7, Graphics.HCENTER | Graphics.VCENTER);
	}
	
	private void drawBgBar(Graphics g, int x, int y, int w, int h) {
		g.getPaint().setStyle(Paint.Style.FILL);
		g.setColor(255, 0, 0);
		g.fillRoundRect(x, y, w, h, 6, 6);
		g.getPaint().setStyle(Paint.Style.STROKE);
		g.setColor(0, 0, 0);
		g.getPaint().setStrokeWidth(2);
		// This second call runs with STROKE style, so it draws a black outline over the red fill.
		g.fillRoundRect(x, y, w, h, 6, 6);
	}
	
	private void drawBar(Graphics g, int x, int y, int w, int h) {
		g.getPaint().setStyle(Paint.Style.FILL);
		// Player-tagged objects get a green bar; all others get a yellow one.
		if(Tag() == GameManager.TAG.player) {
			g.setColor(Color.green);
		} else {
			g.setColor(Color.yellow);
		}
		g.fillRoundRect(x, y, w, h-1, 5, 5);
	}
	
	public void setGameAttribute(GameAttribute gameAttribute) {
		this.gameAttribute = gameAttribute;
	}

	@Override
	public void clear() {
		this.hp = this.maxHp;
	}
	
	interface HealthBack{
		public void dieBack();
	}
	
	public interface  AtkedBack{
		public void atkedBack();
	}
	
	public interface AttackedBack{
		public void setAtkMyGo(GameObject go);
	}
}
