/*
 * Immutable RGBA tuple; the constructor does no range check on the channels.
 */
package frame.ott.game.core;

/**
 * OpenGL 颜色，各分量 0 到 255。
 */
public class GLColor {

	public final int r, g, b, a;

	public GLColor(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
