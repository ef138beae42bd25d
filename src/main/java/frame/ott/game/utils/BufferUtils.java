/*
 * Allocates direct float buffers in native byte order. size counts floats, so the buffer takes
 * size * 4 bytes.
 */
package frame.ott.game.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 缓冲区工具。
 */
public class BufferUtils {

	/**
	 * size 个 float 的直接缓冲区，本机字节序，可直接交给 OpenGL。
	 */
	public static FloatBuffer createFloatBuffer(int size) {
		return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
