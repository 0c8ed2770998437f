/*
 * Represents one language entry parsed from a comma-separated tag,subTag record, with NULL_VALUE
 * as the sentinel for empty or malformed input.
 */
package com.zalnotra.globalconfigs.bean;

import android.text.TextUtils;
import android.util.Log;

public class LanguageBean {

    private static final String TAG = "LanguageBean";
    public static final LanguageBean NULL_VALUE = new LanguageBean();

    public String code;
    public String tag;
    public String subTag;

    public LanguageBean(){}

    public LanguageBean(String code, String tag, String subTag) {
        this.code = code;
        this.tag = tag;
        this.subTag = subTag;
    }

    public static LanguageBean parseFromString(String code, String rawStr) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(rawStr)) return NULL_VALUE;
        try {
            // For example " en , XX" gives tag en and subTag XX, and fields past the second are
            // ignored. A record without a comma leaves subTag null, so trim throws and the catch
            // returns NULL_VALUE.
            String[] splits = rawStr.split(",");
            if (splits == null) return NULL_VALUE;

            String tag = splits.length > 0 ? splits[0] : null;
            String subTag = splits.length > 1 ? splits[1] : null;
            return new LanguageBean(code.trim(), tag.trim(), subTag.trim());
        } catch (Exception e) {
            Log.e(TAG, "parse error:", e);

        }

        return NULL_VALUE;
    }

    @Override
    public String toString() {
        return "code:" + code +
                " tag:" + tag +
                " subTag:" + subTag;
    }

}
