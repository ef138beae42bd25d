/*
 * A circle stored as the top-left of its bounding box plus a radius; the centre comes back through
 * Shape's width-based getters.
 */
package frame.ott.game.core.geom;

/**
 * 圆。x, y 为外框左上角，由圆心和半径得出。
 */
public class Circle extends Shape {

	private float radius;

	public Circle(float centerX, float centerY, float radius) {
		// The radius is set first, because the centre setters subtract it.
		this.radius = radius;
		setCenterX(centerX);
		setCenterY(centerY);
	}

	public void setCenterX(float centerX) {
		x = centerX - radius;
	}

	public void setCenterY(float centerY) {
		y = centerY - radius;
	}

	@Override
	public float getWidth() {
		return radius * 2;
	}

	@Override
	public float getHeight() {
		return radius * 2;
	}

	@Override
	public boolean intersects(Shape shape) {
		// dx and dy give the offset from the other shape's centre to this circle's centre.
		float dx = getCenterX() - shape.getCenterX(), dy = getCenterY() - shape.getCenterY();
		if (shape instanceof Circle) {
			float r = radius + ((Circle) shape).radius;
			// Compares squared distances to avoid a square root; circles that touch exactly count
			// as a hit.
			return dx * dx + dy * dy <= r * r;
		}
		if (shape instanceof RectBox) {
			// 把圆心转到矩形自身（未旋转）的坐标系，再取矩形上最近的点
			RectBox box = (RectBox) shape;
			double rad = Math.toRadians(box.rotation);
			float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			// Rotates the offset by the box's angle into the box's own unrotated frame, matching
			// the corner formula in RectBox.
			float lx = dx * cos - dy * sin, ly = dx * sin + dy * cos;
			float hw = box.width / 2f, hh = box.height / 2f;
			// Clamping gives the nearest point on the box, and nx and ny are the circle centre's
			// distance from it. For example, hw 20 and lx 30 give nx 10; a centre inside the box
			// gives 0.
			float nx = lx - Math.max(-hw, Math.min(hw, lx)), ny = ly - Math.max(-hh, Math.min(hh, ly));
			return nx * nx + ny * ny <= radius * radius;
		}
		// Shapes other than Circle and RectBox never report a hit.
		return false;
	}
}
