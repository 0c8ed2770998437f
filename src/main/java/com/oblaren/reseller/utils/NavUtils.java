/*
 * URL-decodes a string as UTF-8 and returns "" for null or empty input.
 */
package com.oblaren.reseller.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NavUtils {
    public static String utf8Decode(String ori) throws UnsupportedEncodingException {
        if(TextUtils.isEmpty(ori)) return "";
        // URLDecoder also turns '+' into a space: "a+b%20c" becomes "a b c".
        return URLDecoder.decode(ori,"UTF-8");
    }
}
