/*
 * Maps code points to integers through map c, and exposes int a through a getter; long b is only
 * stored here.
 */
package com.microsoft.clarity.d;

import java.util.HashMap;

public final class a_2 {
    public int a;
    public long b;
    public HashMap c = new HashMap<>();

    public final int a() {
        return this.a;
    }

    /**
     * Returns 0 when the code point has no entry, so an absent entry and one mapped to 0 look the
     * same.
     */
    public final int a(int codePoint) {
        Integer num = (Integer) this.c.get(Integer.valueOf(codePoint));
        return num != null ? num.intValue() : 0;
    }

    public static final class a_3 {
        public final int b;
        public final short c;
        public final int a;
        public final int d;

        /**
         * Arguments are stored out of declaration order: platformId goes to a, encodingId to b,
         * format to c and offset to d.
         */
        public a_3(int platformId, int encodingId, short format, int subtableOffset) {
            this.a = platformId;
            this.b = encodingId;
            this.c = format;
            this.d = subtableOffset;
        }
    }
}
