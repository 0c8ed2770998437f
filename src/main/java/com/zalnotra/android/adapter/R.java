package com.zalnotra.android.adapter;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int model = 0x7f120411;
    }
}
