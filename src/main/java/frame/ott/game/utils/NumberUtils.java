package frame.ott.game.utils;

/**
 * 数字工具。
 */
public class NumberUtils {

	/**
	 * 左补 0 到 width 位，例如 addZeros(6, 3) 为 "006"；已够长时不截断。
	 */
	public static String addZeros(int n, int width) {
		StringBuilder sb = new StringBuilder(String.valueOf(n));
		while (sb.length() < width) {
			// Inserts one zero at a time at the front. A width of 0 or less leaves the digits
			// unchanged.
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
