/*
 * Converts text to simple pinyin through the configured pinyin adapter, and classifies single
 * characters as Chinese, digit or ASCII letter.
 */
package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;

public class Pinyin {

    public static String getSimplePinyin(String text){
        return ConfigManager.getInstance().getPinYinAdapter().getSimplePinyin(text);
    }

    public static boolean isChiness(char chiness){
        String chines = String.valueOf(chiness);
        // The range U+4E00 to U+9FA5 holds the common CJK ideographs. Chinese punctuation and
        // rarer ideographs return false.
        if (chines.matches("[\u4e00-\u9fa5]"))
            return true;

        return false;
    }

    public static boolean isNumeric(char chiness){
        // Character.isDigit accepts any Unicode decimal digit, such as full-width '１', not only
        // '0' to '9'.
        return Character.isDigit(chiness);

    }

    public static boolean isLetter(char chiness){
        String chines = String.valueOf(chiness);
        // Only ASCII letters match; accented letters return false.
        if (chines.matches("[a-zA-Z]"))
            return true;
        return false;
    }
}
