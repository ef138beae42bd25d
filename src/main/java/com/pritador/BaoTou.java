/*
 * A passive skill that counts the holder's own attacks. On the fifth attack callback it adds a
 * +100 crit bonus to the holder's attributes, and on the sixth it removes the bonus and restarts
 * the count, so the cycle repeats every six attacks.
 */
package com.pritador;

import com.bean.EquipmentBean;
import com.zenbevio.Damage;
import com.zenbevio.GameAttribute;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class BaoTou extends Passive {
	private Image image;
	private long times = 0;
	
	private EquipmentBean bean = new EquipmentBean();
	private GameAttribute attribute;
	
	public BaoTou(SkillHolder holder) {
		bean.setCrit(100);
		attribute = holder.getComponent(GameAttribute.class);
		holder.addAtk(this);
	}

	public void initPaint() {
		image = Image.createImage("assets/choose/hero/sunshangxiang/skill/1/icon.png");
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 1026, 636, Graphics.LEFT | Graphics.TOP);
	}
	
	public void atkCallBack(Damage damage) {
		times++;
		// The counter goes 1 to 6. The bonus stays in place from the fifth callback until the
		// sixth callback clears it.
		if(times == 5){//1层
			attribute.addArrtibute(bean);
		}else if(times == 6){//消失
			times = 0;
			attribute.removeAttribute(bean);
		}
	}
}
