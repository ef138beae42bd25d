/*
 * A passive slow. Each time the holder hits a game object, it applies a -10% move bonus to that
 * target's attributes for 2000 ms. SkillHolder calls atkCallBack on hits and Update on every
 * frame, and both share the current target's attribute reference and the remaining time.
 */
package com.pritador;

import com.bean.EquipmentBean;
import com.zenbevio.Damage;
import com.zenbevio.GameAttribute;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class JianSu extends Passive implements SkillHolder.KeepBack {
	private Image image;
	private EquipmentBean bean = new EquipmentBean();
	
	private GameAttribute attribute;
	/**
	 * keepTime holds the milliseconds left on the current target's slow. It is reset to 2000 on
	 * every hit.
	 */
	private long keepTime;
	
	public JianSu(SkillHolder skillHolder) {
		bean.setMove_percent(-10);
		skillHolder.addAtk(this);
		skillHolder.add(this);
	}
	
	public void initPaint() {
		image = Image.createImage("assets/choose/hero/houyi/skill/1/icon.png");
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1026, 636, Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * Hits that have no game object leave the existing slow and timer unchanged.
	 */
	public void atkCallBack(Damage damage) {//角色攻击时
		if(damage.getGo() != null){
			// Only the most recent target is tracked; hitting a new one before expiry lifts the
			// earlier target's slow.
			GameAttribute last = attribute;
			attribute = damage.getGo().getComponent(GameAttribute.class);
			if(last != null && last != attribute)
				last.removeAttribute(bean);
			attribute.addArrtibute(bean);
			// Hitting the same target again refreshes the slow to a full 2000 ms without adding it
			// a second time to a different target.
			keepTime = 2000;
		}
	}
	
	public void Update(SkillHolder skillHolder) {//2秒后消失
		keepTime -= Time.deltaTime;
		// Clearing attribute to null makes the removal happen only once, even though keepTime
		// keeps decreasing.
		if(keepTime <= 0 && attribute != null){
			attribute.removeAttribute(bean);
			attribute = null;
		}
	}
}
