package frame.ott.game.utils;

import java.util.Random;

/**
 * 随机数与插值。随机范围都含两端。
 */
public class MathUtils {

	/**
	 * BattleTest reseeds this field by reflection, looking it up by the name "random".
	 */
	private static final Random random = new Random();

	/** 0 到 n（含 n） */
	public static int random(int n) {
		return random(0, n);
	}

	/** start 到 end（含两端） */
	public static int random(int start, int end) {
		// end must not be below start, or nextInt gets a bound under 1 and throws. Example:
		// random(2, 5) draws nextInt(4), giving 2 to 5.
		return start + random.nextInt(end - start + 1);
	}

	/** start 到 end 之间的小数 */
	public static float random(float start, float end) {
		// nextFloat stays below 1, so end itself is never returned.
		return start + random.nextFloat() * (end - start);
	}

	/** t 为 0 得 from，为 1 得 to */
	public static float lerp(float from, float to, float t) {
		return from + (to - from) * t;
	}
}
