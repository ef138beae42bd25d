/*
 * Static globals: the current activity, a path separator, the fixed virtual screen size, and a
 * shared Random.
 */
package frame.ott.game.core;

import frame.ott.game.OttActivity;

import java.util.Random;

/**
 * 全局的系统信息：当前的Activity与屏幕大小
 */
public class OttSystem {
	public static OttActivity screenActivity;
	public static final String FS = "/";
	// 游戏画面固定为1280x720
	public static final int MAX_SCREEN_WIDTH = 1280;
	public static final int MAX_SCREEN_HEIGHT = 720;
	/**
	 * Not final, so the shared generator can be swapped out, for example for a seeded one.
	 */
	public static Random random = new Random();
}
