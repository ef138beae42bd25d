/*
 * An immutable colour held as an Android ARGB int. The constructor is private, so only the listed
 * constants exist as objects; the static getARGB packs any other colour straight into an int.
 */
package frame.ott.game.core;

/**
 * 颜色，保存为Android的ARGB整数
 */
public class Color {
	public static final Color black = new Color(0xff000000);
	public static final Color blue = new Color(0xff0000ff);
	public static final Color cyan = new Color(0xff00ffff);
	public static final Color green = new Color(0xff00ff00);
	public static final Color red = new Color(0xffff0000);
	public static final Color white = new Color(0xffffffff);
	public static final Color yellow = new Color(0xffffff00);

	private final int argb;

	private Color(int argb) {
		this.argb = argb;
	}

	public int getARGB() {
		return argb;
	}

	public static int getARGB(int r, int g, int b, int a) {
		// Expects each channel in 0..255, because values are not masked. For example, r 255, g 0,
		// b 0, a 255 gives 0xFFFF0000.
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
