/*
 * Reads a byte array as a seekable big-endian stream, with field b as the cursor that each read
 * advances. Reads past the end return -1 rather than throwing, except the 16-bit readers, which
 * throw EOFException. Closing does nothing.
 */
package com.microsoft.clarity.d;

import java.io.EOFException;
import java.io.IOException;

public final class d extends f {
    public byte[] a;
    public int b = 0;

    public d(byte[] data) {
        this.a = data;
    }

    @Override
    public final long b() {
        return this.a.length;
    }

    @Override
    public final void close() {
    }

    @Override
    public final int read() {
        if (this.b >= this.a.length) {
            return -1;
        }
        // Adding 256 before the modulo turns a signed byte into 0..255: byte -1 gives 255 % 256 =
        // 255, and byte 5 gives 261 % 256 = 5.
        byte value = this.a[this.b];
        this.b++;
        return (value + 256) % 256;
    }

    @Override
    public final int read(byte[] buffer, int offset, int len) {
        if (this.b >= this.a.length) {
            return -1;
        }
        // Copies only what is left: with 10 bytes, cursor 8 and len 4, two bytes are copied and 2
        // is returned.
        int min = Math.min(len, this.a.length - this.b);
        System.arraycopy(this.a, this.b, buffer, offset, min);
        this.b += min;
        return min;
    }

    @Override
    public final long a() {
        return this.b;
    }

    @Override
    public final void a(long position) throws IOException {
        // Seeking past the end is allowed; later reads then return -1 because the cursor is at or
        // beyond the length.
        if (position < 0 || position > Integer.MAX_VALUE) {
            throw new IOException("Illegal seek position: " + position);
        }
        this.b = (int) position;
    }

    // Big-endian signed 16-bit value
    @Override
    public final short d() throws EOFException {
        int high = read();
        int low = read();
        // A missing byte reads as -1, whose sign bit makes the OR negative, so one check covers
        // both bytes.
        if ((high | low) < 0) {
            throw new EOFException();
        }
        // Bytes 0xFF and 0xFE give 65534, which the short cast turns into -2; h() returns 65534
        // for the same bytes.
        return (short) ((high << 8) + low);
    }

    // Big-endian unsigned 16-bit value
    @Override
    public final int h() throws EOFException {
        int high = read();
        int low = read();
        if ((high | low) < 0) {
            throw new EOFException();
        }
        return (high << 8) + low;
    }
}
