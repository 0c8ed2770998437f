/*
 * Exposure event data; an event is valid when it has a non-empty page name or arg1.
 */
package com.oblaren.reseller.middleware.ut.event;

import android.text.TextUtils;

import java.util.Map;

/**
 * Description: 曝光数据
 */
public class ExposureEvent extends BaseEvent {

    public String arg1;
    public String pageName;

    public Map<String, String> args;
    public String uniqueIdentify;

    /**
     * 获取唯一标识
     */
    @Override
    public String makeUniqueIdentify() {
        // A null or empty uniqueIdentify falls back to arg1, which may itself be null.
        if (TextUtils.isEmpty(uniqueIdentify)) return arg1;
        else {
            return uniqueIdentify;
        }
    }

    @Override
    public boolean hasValidEvent() {
        return !TextUtils.isEmpty(pageName) || !TextUtils.isEmpty(arg1);
    }
}
