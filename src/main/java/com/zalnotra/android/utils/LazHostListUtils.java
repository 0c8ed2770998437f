/*
 * Supplies two fixed host lists: one of exact host names, including bare country codes, and one of
 * domain suffixes. Each call builds a new fixed-size list through Arrays.asList. Callers cannot
 * add or remove entries, and no list is shared between calls.
 */
package com.zalnotra.android.utils;

import java.util.Arrays;
import java.util.List;

public class LazHostListUtils {
    /**
     * Mixes two-letter country codes with full host names; how entries are matched, whether
     * exactly or ignoring case, is left to the caller.
     */
    public static List<String> getHostWhiteList() {
        return Arrays.asList("lk", "pk", "bd", "np",
                "www.oblaren.lk", "www.oblaren.pk", "www.oblaren.com.bd", "www.oblaren.com.np",
                "member-m.oblaren.lk", "member-m.oblaren.pk", "member-m.oblaren.com.bd", "member-m.oblaren.com.np",
                "my-m.oblaren.lk", "my-m.oblaren.pk", "my-m.oblaren.com.bd", "my-m.oblaren.com.np",
                "member-p.oblaren.lk", "member-p.oblaren.pk", "member-p.oblaren.com.bd", "member-p.oblaren.com.np",
                "live.oblaren.com", "s.oblaren.lk", "s.oblaren.pk", "s.oblaren.com.bd", "s.oblaren.com.np",
                "pages.oblaren.lk", "pages.oblaren.pk", "pages.oblaren.com.bd", "pages.oblaren.com.np",
                "u.oblaren.pk", "u.oblaren.lk", "u.oblaren.com.bd", "u.oblaren.com.np",
                "pre-c.oblaren.pk", "pre-u.oblaren.pk", "messages.oblaren.com", "my-p.oblaren.lk",
                "my-p.oblaren.pk", "my-p.oblaren.com.bd", "my-p.oblaren.com.np", "member.oblaren.lk",
                "member.oblaren.pk", "member.oblaren.com.bd", "member.oblaren.com.np",
                "my.oblaren.lk", "my.oblaren.pk", "my.oblaren.com.bd", "my.oblaren.com.np",
                "cart.oblaren.pk", "cart.oblaren.com.bd", "cart.oblaren.com.np","cart.oblaren.lk",
                "checkout.oblaren.pk", "checkout.oblaren.com.bd", "checkout.oblaren.com.np", "checkout.oblaren.lk",
                "native.m.zalnotra.com");
    }

    /**
     * Holds ten bare domain suffixes without a leading dot, unlike the full host names in the
     * white list.
     */
    public static List<String> getHostSuffixList() {
        return Arrays.asList("oblaren.lk", "oblaren.pk", "oblaren.com.bd", "oblaren.com.np", "oblaren.bd", "oblaren.np", "oblaren.com", "m.tb.cn", "taobao.com", "alibaba-inc.com");
    }

}
