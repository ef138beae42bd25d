/*
 * A float pair used as a point or a direction. x() and y() give integer pixel positions, the
 * distance checks compare squared lengths, and setAngle and getAngle convert between degrees and
 * components.
 */
package frame.ott.game.core.geom;

/**
 * 二维向量。屏幕坐标，y 向下；角度用度数，在屏幕上逆时针为正（getAngle 为 atan2(-y, x)，
 * setAngle 与之互逆），所以子弹画图时用 -angle 交给顺时针为正的 Graphics.drawRoat*。
 * add/sub/subtract/multiply/normalize/copy 返回新向量，其余方法修改本向量。
 */
public class Vector2 {

	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v) {
		this(v.x, v.y);
	}

	/**
	 * xy 为 {x, y}，例如 RectBox.getCenter() 的结果。
	 */
	public Vector2(float[] xy) {
		// Reads only the first two elements; an array shorter than 2 throws
		// ArrayIndexOutOfBoundsException.
		this(xy[0], xy[1]);
	}

	/** 截断为整数的 x */
	public int x() {
		// The cast truncates toward zero, so -1.7 becomes -1, not -2.
		return (int) x;
	}

	/** 截断为整数的 y */
	public int y() {
		return (int) y;
	}

	public Vector2 copy() {
		return new Vector2(x, y);
	}

	public Vector2 add(Vector2 v) {
		return new Vector2(x + v.x, y + v.y);
	}

	public Vector2 sub(Vector2 v) {
		return new Vector2(x - v.x, y - v.y);
	}

	public Vector2 subtract(Vector2 v) {
		return sub(v);
	}

	public Vector2 multiply(float scale) {
		return new Vector2(x * scale, y * scale);
	}

	/**
	 * 单位向量；零向量返回零向量，不产生 NaN。
	 */
	public Vector2 normalize() {
		float len = length();
		return len == 0 ? new Vector2() : new Vector2(x / len, y / len);
	}

	/** 加到本向量上，返回本向量 */
	public Vector2 addThis(Vector2 v) {
		x += v.x;
		y += v.y;
		// Returning this lets calls chain on the same vector.
		return this;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2 v) {
		set(v.x, v.y);
	}

	public void move(Vector2 v) {
		move(v.x, v.y);
	}

	public void move(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public void setLocation(float x, float y) {
		set(x, y);
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * 保持长度，转到 deg 度方向，例如 (700,0) 转 90 度为 (0,-700)，即朝屏幕上方。
	 */
	public void setAngle(float deg) {
		// A zero-length vector stays zero at any angle.
		float len = length();
		double rad = Math.toRadians(deg);
		x = (float) (len * Math.cos(rad));
		// The y component is negated because screen y points down.
		y = (float) (-len * Math.sin(rad));
	}

	/** 方向角度，-180 到 180 度，例如 (0,1) 朝下为 -90 */
	public float getAngle() {
		// For example, (1, -1) points up and to the right, giving 45.
		return (float) Math.toDegrees(Math.atan2(-y, x));
	}

	public float distance(Vector2 v) {
		return (float) Math.sqrt(distanceSquared(v));
	}

	public float distanceSquared(Vector2 v) {
		float dx = v.x - x, dy = v.y - y;
		return dx * dx + dy * dy;
	}

	/**
	 * 两点距离不超过 range 时为 true。
	 */
	public boolean nearlyCompare(Vector2 v, int range) {
		// range is cast to float before squaring, so ranges above 46340 do not overflow int.
		return distanceSquared(v) <= (float) range * range;
	}

	private float length() {
		return (float) Math.sqrt(x * x + y * y);
	}
}
