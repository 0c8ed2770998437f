package com.zalnotra.android.utils;

import java.util.Arrays;
import java.util.List;

public class NavConstant {

    /**
     * Hosts whose https links open in the app (universal links).
     */
    public static final List<String> UNIVESAL_LINK_ARRAY = Arrays.asList(
            "www.oblaren.lk", "www.oblaren.pk", "www.oblaren.com.bd", "www.oblaren.com.np");
}
