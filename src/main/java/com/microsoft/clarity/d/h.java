/*
 * One table of a j font; j seeks to b_3 and calls a(j, f) while d is false.
 */
package com.microsoft.clarity.d;

import java.io.IOException;

public class h {
    public final j e;
    public long c;
    public volatile boolean d;
    public long b_3;
    public String a;

    public h(j fontFile) {
        this.e = fontFile;
    }

    public void a(j ttf, f data) throws IOException {
    }
}
