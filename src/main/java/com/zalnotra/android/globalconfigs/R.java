package com.zalnotra.android.globalconfigs;

public final class R {

    private R(){}

}
