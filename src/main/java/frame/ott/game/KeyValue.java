/*
 * Maps raw key codes to logical key numbers in a static SparseIntArray that initKey fills when the
 * class loads. Several codes can share one logical key. IsOnKey returns SparseIntArray's default
 * of 0 for an unmapped code, so 0 means no logical key.
 */
package frame.ott.game;

import android.util.SparseIntArray;

import frame.ott.game.core.IKey;

public class KeyValue implements IKey{
	private static SparseIntArray keyArray = new SparseIntArray(
			15);
	static{
		initKey();
	}
	public static int IsOnKey(int keyCode) {
		return keyArray.get(keyCode);
	}
	public static void addKey(int KeyValue, int ...keys) {
		for (int i = 0; i < keys.length; i++) {
			// A code that is already mapped is overwritten, so the latest call wins.
			keyArray.put(keys[i], KeyValue);
		}
	}
	public static void removeKey(int KeyValue) {
		// Unmaps every key code that gives this logical key.
		for (int i = keyArray.size() - 1; i >= 0; i--) {
			// Walking from the last index down keeps removeAt from shifting entries that are still
			// to be checked.
			if (keyArray.valueAt(i) == KeyValue)
				keyArray.removeAt(i);
		}
	}
	public static void initKey() {
		// 遥控器键值映射到逻辑按键
		addKey(10, 144, 7, 73,
				4);
		addKey(1, 145, 8);
		addKey(2, 146, 9);
		addKey(3, 147, 10);
		addKey(4, 148, 11);
		addKey(5, 149, 12);
		addKey(6, 150, 13);
		addKey(7, 151, 14);
		addKey(8, 152, 15);
		addKey(9, 153, 16);
			addKey(11, 19);	// 上下左右
			addKey(12, 20);
			addKey(13, 21);
			addKey(14, 22);
			addKey(15, 66, 23);	// 确定
	}

}
