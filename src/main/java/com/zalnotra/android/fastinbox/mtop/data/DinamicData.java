/*
 * Template descriptor with the same fields and the same validity check as the DinamicData in the
 * mtop package.
 */
package com.zalnotra.android.fastinbox.mtop.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DinamicData implements Serializable{

    public String  androidTpl;
    public String  name;
    public String  type;
    public String  version;
    public JSONObject data;

    /**
     * Returns null when the object is null or any of name, version and androidTpl is empty. type
     * and data may still be null in a passing object.
     */
    public static DinamicData parseValidData(DinamicData dinamicVO) {
        return (dinamicVO == null || TextUtils.isEmpty(dinamicVO.name) || TextUtils.isEmpty(dinamicVO.version)
                || TextUtils.isEmpty(dinamicVO.androidTpl))
                ? null : dinamicVO;
    }
}
