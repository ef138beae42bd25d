/*
 * Common base of Circle and RectBox: a public top-left corner, with the centre derived from the
 * size each subclass reports.
 */
package frame.ott.game.core.geom;

/**
 * 图形基类。x, y 为外框左上角，宽高由子类给出。
 */
public abstract class Shape {

	public float x, y;

	public abstract float getWidth();

	public abstract float getHeight();

	/**
	 * 两个图形是否相交（接触也算）。
	 */
	public abstract boolean intersects(Shape shape);

	public float getMinX() {
		return x;
	}

	public float getMinY() {
		return y;
	}

	public float getCenterX() {
		// For example, x 10 and width 40 give a centre x of 30.
		return x + getWidth() / 2;
	}

	public float getCenterY() {
		return y + getHeight() / 2;
	}

	/** 移动左上角到 (x, y) */
	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
