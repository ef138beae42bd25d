/*
 * Wraps one RectBox so a box can be placed by its unrotated top-left corner, turned about its
 * centre, and tested against another OBB with RectBox.intersects.
 */
package com.util;

import frame.ott.game.core.geom.RectBox;

/**
 * 有向包围盒。x, y 为未旋转时的左上角，旋转（度，与 Vector2.getAngle 同向，屏幕上逆时针为正）绕中心。
 * 碰撞用 RectBox 的分离轴相交检测。
 */
public class OBB {

	private final RectBox box = new RectBox();

	public OBB(float x, float y, float w, float h) {
		// RectBox stores width and height as int, so fractional sizes are truncated; for example,
		// w 10.9 becomes 10.
		box.setBounds(x, y, w, h);
	}

	public void setXY(float x, float y) {
		box.setLocation(x, y);
	}

	public void setRotation(float deg) {
		box.setRotation(deg);
	}

	public boolean isCollision(OBB other) {
		return box.intersects(other.box);
	}
}
