package frame.ott.game.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

	/**
	 * 把 text 中所有 search 按原文（非正则）换成 repl。
	 */
	public static String replace(String text, String search, String repl) {
		return text.replace(search, repl);
	}
}
