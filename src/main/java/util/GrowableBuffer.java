package util;

import java.util.Arrays;

/** A byte array that grows as bytes are written. Bytes from 0 up to limit() are written. */
public final class GrowableBuffer {

	private byte[] array;

	private int limit;

	public GrowableBuffer(int capacity) {
		array = new byte[capacity];
	}

	public final byte[] array() {
		return array;
	}

	public final int limit() {
		return limit;
	}

	public final int size() {
		return limit;
	}

	public final void write(byte[] buf, int off, int len) {
		if (limit + len > array.length) {
			array = Arrays.copyOf(array, Math.max(array.length * 2, limit + len));
		}
		System.arraycopy(buf, off, array, limit, len);
		limit += len;
	}

}
