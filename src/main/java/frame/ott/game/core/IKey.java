/*
 * Defines integer key codes as interface constants; the values run without gaps from 1 to 29, so
 * each code is distinct and none is zero.
 */
package frame.ott.game.core;

public interface IKey {
	/**
	 * Zero takes the value 10, after the digit keys whose codes equal their digits; the bits
	 * overlap (KEY_NUM1 | KEY_NUM2 equals KEY_NUM3), so keys are compared by equality, not masked.
	 */
	static final int KEY_NUM0 = 0x000a;// 0000000000000000000001010
	static final int KEY_NUM1 = 0x0001;// 0000000000000000000000001
	static final int KEY_NUM2 = 0x0002;// 0000000000000000000000010
	static final int KEY_NUM3 = 0x0003;// 0000000000000000000000011
	static final int KEY_NUM4 = 0x0004;// 0000000000000000000000100
	static final int KEY_NUM5 = 0x0005;// 0000000000000000000000101
	static final int KEY_NUM6 = 0x0006;// 0000000000000000000000110
	static final int KEY_NUM7 = 0x0007;// 0000000000000000000000111
	static final int KEY_NUM8 = 0x0008;// 0000000000000000000001000
	static final int KEY_NUM9 = 0x0009;// 0000000000000000000001001
	static final int UP = 0x000b;// 0000000000000000000001011
	static final int DOWN = 0x000c;// 0000000000000000000001100
	static final int LEFT = 0x000d;// 0000000000000000000001101
	static final int RIGHT = 0x000e;// 0000000000000000000001110
	static final int FIRE = 0x000f;// 0000000000000000000001111
	static final int BACK = 0x0010;// 0000000000000000000010000
	static final int EXIT = 0x0011;// 0000000000000000000010001
	static final int VOLUME_UP = 0x0012;// 0000000000000000000010010
	static final int VOLUME_DOWN = 0x0013;// 0000000000000000000010011

	/**
	 * Custom keys continue the sequence from 20 to 29, right after VOLUME_DOWN at 19.
	 */
	static final int CUSTOM_KEY0 = 0x0014;
	static final int CUSTOM_KEY1 = 0x0015;
	static final int CUSTOM_KEY2 = 0x0016;
	static final int CUSTOM_KEY3 = 0x0017;
	static final int CUSTOM_KEY4 = 0x0018;
	static final int CUSTOM_KEY5 = 0x0019;
	static final int CUSTOM_KEY6 = 0x001a;
	static final int CUSTOM_KEY7 = 0x001b;
	static final int CUSTOM_KEY8 = 0x001c;
	static final int CUSTOM_KEY9 = 0x001d;
}
