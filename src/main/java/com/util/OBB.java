package com.util;

/**
 * 有向包围盒。x, y 为未旋转时的左上角，旋转（度，与 Vector2.getAngle 同向，屏幕上逆时针为正）绕中心。
 * isCollision 用分离轴：两盒各自的两条边方向上，投影都重叠才算碰撞。
 */
public class OBB {

	private float x, y, halfW, halfH;
	private float cos = 1, sin = 0;

	public OBB(float x, float y, float w, float h) {
		halfW = w / 2;
		halfH = h / 2;
		setXY(x, y);
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setRotation(float deg) {
		double rad = Math.toRadians(deg);
		cos = (float) Math.cos(rad);
		sin = (float) Math.sin(rad);
	}

	public boolean isCollision(OBB other) {
		float dx = other.x + other.halfW - x - halfW, dy = other.y + other.halfH - y - halfH;
		// 各盒的两条边方向：宽边 (cos, -sin)，高边 (sin, cos)
		return !separated(other, dx, dy, cos, -sin) && !separated(other, dx, dy, sin, cos)
				&& !separated(other, dx, dy, other.cos, -other.sin) && !separated(other, dx, dy, other.sin, other.cos);
	}

	/** 中心距在单位轴 (ax, ay) 上的投影大于两盒投影半径之和 */
	private boolean separated(OBB o, float dx, float dy, float ax, float ay) {
		return Math.abs(dx * ax + dy * ay) > radius(ax, ay) + o.radius(ax, ay);
	}

	/** 本盒在单位轴 (ax, ay) 上的投影半径 */
	private float radius(float ax, float ay) {
		return halfW * Math.abs(cos * ax - sin * ay) + halfH * Math.abs(sin * ax + cos * ay);
	}
}
