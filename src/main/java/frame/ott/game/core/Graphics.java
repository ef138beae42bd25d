/*
 * Draws onto an ARGB_8888 bitmap through one Canvas and one shared Paint; OttSurfaceView creates
 * it at 1280x720 and copies the bitmap to the screen each frame. Image drawing goes through
 * drawRegion into Animation.drawRegion, while rotation, text and rectangles use the canvas
 * directly and read the anchor bits from Trans. The colour and text size stay on the paint between
 * calls, so each caller sets them before drawing.
 */
package frame.ott.game.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.util.Animation;

/**
 * 画笔：在一张1280x720的帧缓冲上绘制，锚点与变换取Trans的值
 */
public class Graphics implements Trans {
	private final Bitmap bitmap;
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private Font font;
	// 变换加锚点的绘制沿用Animation.drawRegion
	private final Animation region = new Animation();

	public Graphics(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		// Gives the paint a text size before any caller sets a font.
		setFont(20);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Paint getPaint() {
		return paint;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(int size) {
		setFont(new Font(size));
	}

	public void setFont(Font font) {
		this.font = font;
		// The paint follows the new font's size, truncated to an int by getSize.
		paint.setTextSize(font.getSize());
	}

	public void setColor(int r, int g, int b) {
		// Alpha 255, so the colour is fully opaque.
		setColor(r, g, b, 255);
	}

	public void setColor(int r, int g, int b, int a) {
		paint.setColor(Color.getARGB(r, g, b, a));
	}

	public void setColor(Color color) {
		paint.setColor(color.getARGB());
	}

	public void translate(int dx, int dy) {
		// Translations add up on the canvas, and nothing in this class resets them.
		canvas.translate(dx, dy);
	}

	public void drawImage(Image img, int x, int y) {
		drawImage(img, x, y, T_L);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawBitmap(img.getBitmap(), x, y, anchor);
	}

	public void drawBitmap(Bitmap bitmap, int x, int y, int anchor) {
		drawRegion(bitmap, TRANS_NONE, x, y, anchor);
	}

	public void drawRegion(Image img, int transform, int x, int y, int anchor) {
		drawRegion(img.getBitmap(), transform, x, y, anchor);
	}

	public void drawRegion(Bitmap bitmap, int transform, int x, int y, int anchor) {
		region.drawRegion(this, bitmap, transform, x, y, anchor);
	}

	/**
	 * 绘制图片的一块，宽或高为0时不绘制
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor) {
		if (w > 0 && h > 0) {
			// Copies the sub-rectangle into a new bitmap on every call. A rectangle that reaches
			// past the source bitmap makes createBitmap throw IllegalArgumentException.
			drawRegion(Bitmap.createBitmap(src.getBitmap(), xSrc, ySrc, w, h), transform, xDest, yDest, anchor);
		}
	}

	/**
	 * 绕图片中心旋转
	 */
	public void drawRoatImage(Image img, int angle, int x, int y, int anchor) {
		// The pivot is the image centre using integer halves, so an image 5 pixels wide pivots at
		// 2.
		drawRoatBitmap(img.getBitmap(), angle, x, y, img.getWidth() / 2, img.getHeight() / 2, anchor);
	}

	/**
	 * 绕图片内的(pivotX, pivotY)旋转angle度
	 */
	public void drawRoatBitmap(Bitmap bitmap, int angle, int x, int y, int pivotX, int pivotY, int anchor) {
		// The anchor is turned into a top-left corner first, so the pivot is measured inside the
		// image. A 100x60 bitmap anchored HCENTER|VCENTER at (400,300) gets a top-left of
		// (350,270), and a centre pivot of (50,30) turns it about (400,300).
		int left = left(x, bitmap.getWidth(), anchor);
		int top = top(y, bitmap.getHeight(), anchor);
		// Saving and then restoring to the saved count keeps the rotation to this one draw.
		int count = canvas.save();
		canvas.rotate(angle, left + pivotX, top + pivotY);
		canvas.drawBitmap(bitmap, left, top, paint);
		canvas.restoreToCount(count);
	}

	public void drawString(String str, int x, int y, int anchor) {
		// An anchor of 0 means top-left, the same as in left and top.
		anchor = anchor == 0 ? T_L : anchor;
		paint.setTextAlign((anchor & HCENTER) != 0 ? Paint.Align.CENTER
				: (anchor & RIGHT) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float base = y;
		if ((anchor & TOP) != 0) {
			// The font ascent is negative, so subtracting it moves the baseline down until the top
			// of the text sits at y.
			base -= fm.ascent;
		} else if ((anchor & VCENTER) != 0) {
			// Places the baseline so that the midpoint between ascent and descent lands on y.
			base -= (fm.ascent + fm.descent) / 2;
		} else if ((anchor & BOTTOM) != 0) {
			base -= fm.descent;
		}
		canvas.drawText(str, x, base, paint);
		// Resets the alignment to LEFT so that later text drawing on the shared paint starts from
		// the default.
		paint.setTextAlign(Paint.Align.LEFT);
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		// The arc sizes are diameters, while Canvas takes radii, so both are halved.
		canvas.drawRoundRect(x, y, x + w, y + h, arcW / 2f, arcH / 2f, paint);
	}

	private static int left(int x, int w, int anchor) {
		anchor = anchor == 0 ? T_L : anchor;
		// HCENTER is checked before RIGHT, so centring wins when both bits are set. For example, x
		// 100 and w 40 with HCENTER give 80.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int top(int y, int h, int anchor) {
		anchor = anchor == 0 ? T_L : anchor;
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
