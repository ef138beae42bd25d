/*
 * Keeps a text size in a Paint. The constructor is package-private, so only core classes create
 * fonts. getSize truncates the float size to an int.
 */
package frame.ott.game.core;

import android.graphics.Paint;

/**
 * 字体：字号与按该字号量字的画笔
 */
public class Font {
	private final Paint typefacePaint = new Paint();

	Font(int size) {
		typefacePaint.setTextSize(size);
	}

	public int getSize() {
		return (int) typefacePaint.getTextSize();
	}

	public Paint getTypefacePaint() {
		return typefacePaint;
	}
}
