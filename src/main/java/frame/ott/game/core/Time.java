/*
 * Holds shared static timing state: start and current time, frame delta, frame rate, a 30 ms fixed
 * step and time scale.
 */
package frame.ott.game.core;

public class Time {
	public static long startTime, time; // 程序启动到现在系统运行的时间
	public static long deltaTime; // 程序刷新的时间（毫秒）
	public static int FPS; // 每秒帧数
	public static int fixedTime = 30; // 锁帧时间间隔（毫秒）
	public static int timeScale = 2; // 游戏时间调节比例
}
