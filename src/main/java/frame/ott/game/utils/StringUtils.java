package frame.ott.game.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

	/**
	 * 把 text 中所有 search 按原文（非正则）换成 repl；text 为空或 search 为空串时原样返回。
	 */
	public static String replace(String text, String search, String repl) {
		if (text == null || search == null || search.length() == 0) {
			return text;
		}
		return text.replace(search, repl == null ? "" : repl);
	}
}
