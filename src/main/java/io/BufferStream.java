/*
 * Keeps written bytes in a growable buffer and hands them to readers from a cursor that only moves
 * forward, so each byte is read once, in write order.
 */
package io;

import util.GrowableBuffer;

public final class BufferStream extends Stream {

	private GrowableBuffer dat;

	private int off;

	public BufferStream(int capacity) {
		dat = new GrowableBuffer(capacity);
	}

	@Override
	public final int read(byte[] buf, int off, int len) {
		byte[] dat = this.dat.array();

		int read = len;

		// Clamp to the bytes between the cursor and the buffer's limit; with limit 10 and off 7, a
		// request for 5 copies 3.
		if (read > this.dat.limit() - this.off) {
			read = this.dat.limit() - this.off;
		}

		if (read > 0) {
			System.arraycopy(dat, this.off, buf, off, read);
			this.off += read;
		}

		return read;
	}

	@Override
	public final void write(byte[] buf, int off, int len) {
		dat.write(buf, off, len);
	}

	public final int size() {
		return dat.size();
	}

}
