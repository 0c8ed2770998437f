/*
 * Base for the alarm controllers: reads string values from the shared remote config and matches a
 * value against a list case-insensitively.
 */
package com.zalnotra.android.alarm;

import com.taobao.orange.OrangeConfig;

public class LazAppAlarmAbsController {

    protected static final String SDK_SWITCH_OPEN = "1";
    protected static final String SDK_SWITCH_CLOSE = "0";

    protected static String getConfig(String group, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
    }

    /**
     * Each entry is trimmed before comparing, so the list "a, B" matches "b"; the list must be
     * non-null.
     */
    protected boolean isInRange(String text, String[] list) {
        boolean res = false;
        for(String s : list) {
            if (equalsIgnoreCase(text, s.trim())){
                res = true;
                break;
            }
        }
        return res;
    }

    protected static boolean equalsIgnoreCase(String a, String b) {
        if(a == null && b == null) {
            return true;
        }

        // Reached with at most one null; a null on either side then yields false.
        return a == null ? b.equals(a) : a.equalsIgnoreCase(b);
    }
}
