/*
 * Fixed constants set once when the class loads: flag a is false, flags b, d, e and f are true,
 * and c is the long 30.
 */
package com.microsoft.clarity.a;

public final class a_2 {
    public static final Boolean a;
    public static final Boolean b;
    public static final Long c;
    public static final Boolean d;
    public static final Boolean e;
    public static final Boolean f;

    static {
        b = Boolean.TRUE;
        a = Boolean.FALSE;
        c = 30L;
        d = Boolean.TRUE;
        e = Boolean.TRUE;
        f = Boolean.TRUE;
    }
}
