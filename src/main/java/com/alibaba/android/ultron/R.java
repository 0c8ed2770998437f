package com.alibaba.android.ultron;

public final class R {
    private R() {
    }
}
