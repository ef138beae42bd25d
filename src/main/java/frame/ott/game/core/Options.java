/*
 * Holds the game mode and type as global static integers, zero by default.
 */
package frame.ott.game.core;

public class Options {
	// 游戏模式
	public static int mode;
	// 游戏类型
	public static int type;
}
