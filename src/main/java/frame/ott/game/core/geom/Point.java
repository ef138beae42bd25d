package frame.ott.game.core.geom;

/**
 * 点，Points 的顶点。
 */
public class Point {

	/**
	 * Public and unchecked. Both coordinates start at 0 and are written directly.
	 */
	public float x, y;
}
