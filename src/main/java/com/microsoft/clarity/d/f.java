/*
 * Base for seekable big-endian streams: subclasses supply the position a(), the length b(), the
 * byte reads, the seek a(long) and the 16-bit reads d() and h(). The final helpers build 4-byte
 * strings, unsigned 32-bit values and 16.16 fixed-point numbers on top of those.
 */
package com.microsoft.clarity.d;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class f implements Closeable {
    public abstract long a();

    public abstract long b();

    public abstract int read();

    public abstract int read(byte[] buffer, int offset, int len);

    public abstract void a(long position) throws IOException;

    public final String e() throws IOException {
        byte[] buf = new byte[4];
        int n = 0;
        // Loops because read(buf, off, len) may return fewer bytes than asked; it stops early only
        // on -1.
        while (n < 4) {
            int count = read(buf, n, 4 - n);
            if (count == -1) {
                break;
            }
            n += count;
        }
        // A stream that ends after fewer than 4 bytes throws instead of returning a short string;
        // each byte maps to one character under ISO-8859-1.
        if (n == 4) {
            return new String(buf, StandardCharsets.ISO_8859_1);
        }
        throw new IOException("Unexpected end of TTF stream reached");
    }

    public final long g() throws EOFException {
        long byte1 = read();
        long byte2 = read();
        long byte3 = read();
        long byte4 = read();
        // Returns an unsigned value in a long: bytes 0x00 0x01 0x00 0x00 give 65536, and 0xFF four
        // times gives 4294967295 rather than -1.
        if (byte4 >= 0) {
            return (byte1 << 24) + (byte2 << 16) + (byte3 << 8) + byte4;
        }
        throw new EOFException();
    }

    // 16.16 fixed-point value
    public final float c() throws EOFException {
        // The integer part is signed and the fraction unsigned: 0x0001 0x8000 gives 1 +
        // 32768/65536 = 1.5, and 0xFFFF 0x8000 gives -1 + 0.5 = -0.5.
        return ((float) d()) + (((float) h()) / 65536.0f);
    }

    public final String f() throws IOException {
        byte[] buf = new byte[4];
        int n = 0;
        while (n < 4) {
            int count = read(buf, n, 4 - n);
            if (count == -1) {
                break;
            }
            n += count;
        }
        if (n == 4) {
            // Same 4-byte loop as e(), but decoded as US-ASCII.
            return new String(buf, StandardCharsets.US_ASCII);
        }
        throw new IOException("Unexpected end of TTF stream reached");
    }

    public abstract short d() throws EOFException;

    public abstract int h() throws EOFException;
}
