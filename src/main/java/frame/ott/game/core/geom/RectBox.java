/*
 * A box with a float corner and integer size that can be turned about its centre. Only intersects
 * uses the rotation; getMaxX, getMaxY and the centre getters describe the unrotated box.
 * Box-against-box uses the separating-axis test on both boxes' edge directions, and
 * box-against-circle hands the work to Circle.
 */
package frame.ott.game.core.geom;

/**
 * 矩形。x, y 为左上角；setRotation 后绕中心旋转，只影响 intersects。
 */
public class RectBox extends Shape {

	public int width, height;

	/** 旋转角度（度），与 Vector2.getAngle 同向：屏幕上逆时针为正 */
	float rotation;

	public RectBox() {
	}

	public RectBox(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
	}

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		// The cast truncates toward zero, so 10.9 becomes 10.
		this.width = (int) width;
		this.height = (int) height;
	}

	public void setLocation(Vector2 v) {
		setLocation(v.x, v.y);
	}

	public void setRotation(float deg) {
		rotation = deg;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getMaxX() {
		return x + width;
	}

	public float getMaxY() {
		return y + height;
	}

	public float getMiddleX() {
		return getCenterX();
	}

	public float getMiddleY() {
		return getCenterY();
	}

	/** {中心x, 中心y} */
	public float[] getCenter() {
		return new float[] { getCenterX(), getCenterY() };
	}

	@Override
	public boolean intersects(Shape shape) {
		if (shape instanceof Circle) {
			// Hands off to Circle, so the circle-box math lives in one place and both call orders
			// give the same answer.
			return shape.intersects(this);
		}
		if (shape instanceof RectBox) {
			// 分离轴：两个矩形各自的两条边方向
			float[] a = corners(), b = ((RectBox) shape).corners();
			// a[2]-a[0] is the edge from corner 0 to corner 1 and a[6]-a[0] the edge from corner 0
			// to corner 3. The axes need not be unit length, because scaling an axis scales both
			// projections alike. Any one separating axis means no hit.
			return !separated(a, b, a[2] - a[0], a[3] - a[1]) && !separated(a, b, a[6] - a[0], a[7] - a[1])
					&& !separated(a, b, b[2] - b[0], b[3] - b[1]) && !separated(a, b, b[6] - b[0], b[7] - b[1]);
		}
		return false;
	}

	/**
	 * 四个角 {x0,y0, x1,y1, x2,y2, x3,y3}，顺序为左上、右上、右下、左下（未旋转时）。
	 */
	private float[] corners() {
		double rad = Math.toRadians(rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float hw = width / 2f, hh = height / 2f, cx = getCenterX(), cy = getCenterY();
		float[] lx = { -hw, hw, hw, -hw }, ly = { -hh, -hh, hh, hh };
		float[] c = new float[8];
		for (int i = 0; i < 4; i++) {
			// Plus sin in x and minus sin in y turn the box counter-clockwise on a y-down screen.
			// At 90 degrees, the local corner (hw, -hh) lands at (cx - hh, cy - hw).
			c[i * 2] = cx + lx[i] * cos + ly[i] * sin;
			c[i * 2 + 1] = cy - lx[i] * sin + ly[i] * cos;
		}
		return c;
	}

	/** 两组角在轴 (ax, ay) 上的投影不重叠 */
	private static boolean separated(float[] a, float[] b, float ax, float ay) {
		// -Float.MAX_VALUE is the most negative float; Float.MIN_VALUE is the smallest positive
		// float and would be wrong as a starting maximum.
		float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
		for (int i = 0; i < 8; i += 2) {
			float pa = a[i] * ax + a[i + 1] * ay, pb = b[i] * ax + b[i + 1] * ay;
			minA = Math.min(minA, pa);
			maxA = Math.max(maxA, pa);
			minB = Math.min(minB, pb);
			maxB = Math.max(maxB, pb);
		}
		// The comparison is strict, so projections that only touch count as overlapping, and boxes
		// that touch intersect.
		return maxA < minB || maxB < minA;
	}
}
