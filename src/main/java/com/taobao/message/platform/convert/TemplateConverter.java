package com.taobao.message.platform.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Fills a message template with its data: each ${key} in templateInfo is replaced by the value of
 * key in the templateData JSON. Without a template the data JSON itself is the result.
 */
public class TemplateConverter {

    public static String evaluate(String templateInfo, String templateData) {
        if (TextUtils.isEmpty(templateInfo) || TextUtils.isEmpty(templateData)) {
            return templateData;
        }
        JSONObject data = JSON.parseObject(templateData);
        String result = templateInfo;
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            result = result.replace("${" + entry.getKey() + "}", String.valueOf(entry.getValue()));
        }
        return result;
    }
}
