/*
 * Wraps another f and forwards length, position, seek, byte reads and 16-bit reads to it. The
 * wrapper and the delegate share one cursor, so reading through either moves both.
 */
package com.microsoft.clarity.d;

import java.io.EOFException;
import java.io.IOException;

public final class e extends f {
    public final f a;

    public e(f delegate) {
        this.a = delegate;
    }

    @Override
    public final long b() {
        return this.a.b();
    }

    /**
     * Closing the wrapper leaves the delegate open; whoever owns the delegate must close it.
     */
    @Override
    public final void close() {
    }

    @Override
    public final int read() {
        return this.a.read();
    }

    @Override
    public final int read(byte[] buffer, int offset, int len) {
        return this.a.read(buffer, offset, len);
    }

    @Override
    public final long a() {
        return this.a.a();
    }

    @Override
    public final void a(long position) throws IOException {
        this.a.a(position);
    }

    @Override
    public final short d() throws EOFException {
        return this.a.d();
    }

    @Override
    public final int h() throws EOFException {
        return this.a.h();
    }
}
