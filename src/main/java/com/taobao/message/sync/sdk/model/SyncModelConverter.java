/*
 * Turns server JSON text into a BaseSyncModel subclass with fastjson.
 */
package com.taobao.message.sync.sdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

/**
 * 将后端的数据 json 转换为model的工具类
 */
public class SyncModelConverter {
    private final static String TAG = "SyncModelConverter";

    /**
     * @param json 服务端返回的json字符串
     * @return syncModel 对象
     * */
    public static <T extends BaseSyncModel> T convert(String json, Class<T> tClass) {
        // Null or empty input returns null without parsing.
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            return JSON.parseObject(json, tClass);
        }catch (Exception e){
            // Debug builds rethrow a parse failure wrapped in a RuntimeException; otherwise it is
            // logged and null is returned, so callers must handle null.
            if(Env.isDebug()){
                throw new RuntimeException(e);
            }
            MessageLog.e(TAG, e);
            return null;
        }
    }
}
