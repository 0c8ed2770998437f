/*
 * Holds an alarm key of scene, type and error code, but toString and getKey join only the type and
 * the code, so two keys that differ only in bizScene produce the same string.
 */
package com.zalnotra.android.alarm.entity;

import androidx.annotation.NonNull;

public class LazAppAlarmKey {
    public String bizScene;
    public String bizType;
    public String errorCode;

    public LazAppAlarmKey() {

    }

    public LazAppAlarmKey(String bizScene, String bizType, String errorCode) {
        this.bizScene = bizScene;
        this.bizType = bizType;
        this.errorCode = errorCode;
    }

    @NonNull
    @Override
    public String toString() {
        return getKey(this.bizType, this.errorCode);
    }

    /**
     * Joins the two parts with an underscore, e.g. "pay" and "E01" give "pay_E01"; a null part is
     * appended as the text "null".
     */
    public static String getKey(String bizType, String errorCode) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bizType).append("_").append(errorCode);
        return stringBuilder.toString();
    }
}
