package io;

/** A sink and source of bytes. */
public abstract class Stream {

	public abstract int read(byte[] buf, int off, int len);

	public abstract void write(byte[] buf, int off, int len);

}
