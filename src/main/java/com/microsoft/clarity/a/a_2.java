package com.microsoft.clarity.a;

public final class a_2 {
    public static final Boolean a;
    public static final Boolean b;
    public static final Long c;
    public static final Boolean d;
    public static final Boolean e;
    public static final Boolean f;

    static {
        // All Boolean fields are TRUE except a, which is FALSE.
        Boolean valueOf = Boolean.TRUE;
        b = valueOf;
        a = Boolean.FALSE;
        c = 30L;
        Boolean bool = valueOf;
        d = bool;
        e = bool;
        f = bool;
    }
}
