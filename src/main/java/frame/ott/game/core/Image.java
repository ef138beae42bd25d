/*
 * Loads a bitmap from the app's assets through OttSystem.screenActivity, so that field must be set
 * before createImage is called.
 */
package frame.ott.game.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片，从应用的assets中读取
 */
public class Image {
	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * @param path "assets/a/b.png"，去掉"assets/"即assets中的文件名
	 */
	public static Image createImage(String path) {
		// Strips the 7-character "assets/" prefix; a path without it is used as it is.
		String name = path.startsWith("assets/") ? path.substring(7) : path;
		// try-with-resources closes the asset stream whether decoding succeeds or fails.
		try (InputStream in = OttSystem.screenActivity.getAssets().open(name)) {
			return new Image(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			Log.e("Image", "no image " + path, e);
			return new Image(null);
		}
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
