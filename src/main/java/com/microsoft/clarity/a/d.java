/*
 * Two long constants, both 1000, the first rounded from a float.
 */
package com.microsoft.clarity.a;

import kotlin.math.MathKt;

public final class d {
    public static final long a;
    public static final long b;

    static {
        a = MathKt.roundToLong(1000.0f);
        b = a;
    }
}
