package frame.ott.game.core;

/**
 * The transform values are not in rotation order and cannot be added up: ROT90 is 5, ROT180 is 3,
 * ROT270 is 6. Treat each as an opaque id.
 */
public interface Trans {
	/*
	 * 90度对应弧度
	 */
	static float ANGLE_90 = (float) Math.PI / 2;

	/*
	 * 270度对应弧度
	 */
	static float ANGLE_270 = (float) Math.PI * 3 / 2;

	/**
	 * 无变换
	 */
	public static final int TRANS_NONE = 0;

	/**
	 * Rotate 90 degrees clockwise.
	 */
	public static final int TRANS_ROT90 = 5;

	/**
	 * Rotate 180 degrees clockwise.
	 */
	public static final int TRANS_ROT180 = 3;

	/**
	 * Rotate 270 degrees clockwise.
	 */
	public static final int TRANS_ROT270 = 6;

	/**
	 * Reflect about a vertical line.
	 */
	public static final int TRANS_MIRROR = 2;

	/**
	 * Reflect about a vertical line then rotate 90 degrees clockwise.
	 */
	public static final int TRANS_MIRROR_ROT90 = 7;

	/**
	 * Reflect about a vertical line then rotate 180 degrees clockwise.
	 */
	public static final int TRANS_MIRROR_ROT180 = 1;

	/**
	 * Reflect about a vertical line then rotate 270 degrees clockwise.
	 */
	public static final int TRANS_MIRROR_ROT270 = 4;

	/**
	 * 用来标识绘制对齐的锚点逻辑：水平居中
	 */
	public static final int HCENTER = 1;

	/**
	 * 用来标识绘制对齐的锚点逻辑：垂直居中
	 */
	public static final int VCENTER = 2;

	/**
	 * 用来标识绘制对齐的锚点逻辑：左边
	 */
	public static final int LEFT = 4;

	/**
	 * 用来标识绘制对齐的锚点逻辑：右边
	 */
	public static final int RIGHT = 8;

	/**
	 * 用来标识绘制对齐的锚点逻辑：顶部
	 */
	public static final int TOP = 16;

	/**
	 * 用来标识绘制对齐的锚点逻辑：底部
	 */
	public static final int BOTTOM = 32;

	/**
	 * 用来标识绘制对齐的锚点逻辑：基线
	 */
	public static final int BASELINE = 64;

	/**
	 * left bottom
	 */
	public static final int B_L = BOTTOM | LEFT;

	/**
	 * right bottom
	 */
	public static final int B_R = BOTTOM | RIGHT;

	/**
	 * horizon center bottom
	 */
	public static final int B_H = BOTTOM | HCENTER;

	/**
	 * left center vertical
	 */
	public static final int V_L = VCENTER | LEFT;

	/**
	 * right center vertical
	 */
	public static final int V_R = VCENTER | RIGHT;

	/**
	 * horizon center vertical
	 */
	public static final int V_H = VCENTER | HCENTER;

	/**
	 * left top
	 */
	public static final int T_L = TOP | LEFT;

	/**
	 * right top
	 */
	public static final int T_R = TOP | RIGHT;

	/**
	 * horizon center top
	 */
	public static final int T_H = TOP | HCENTER;

	/**
	 * 表示的线条类型：实线
	 */
	public static final int SOLID = 0;

	/**
	 * 表示的线条类型：虚线
	 */
	public static final int DOTTED = 1;
}
