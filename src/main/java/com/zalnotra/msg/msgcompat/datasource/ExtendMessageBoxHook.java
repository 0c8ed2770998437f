/*
 * Captures an optional dynamic-template description from the string passed to
 * HookBeforeQueryNodeList and holds it for reads through getDinamicVO. The string is parsed as
 * JSON, and its "dynamicData" object becomes a DinamicVO that is kept only when complete. Every
 * other outcome clears the field, so each query replaces what the previous one left.
 */
package com.zalnotra.msg.msgcompat.datasource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.category.adapter.vo.DinamicVO;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.repository.MessageBoxHookManager;

public class ExtendMessageBoxHook implements MessageBoxHookManager.MessageBoxHook {

    private static final String TAG = "ExtendMessageBoxHook";

    private static final String KEY_DYNAMICDATA = "dynamicData";

    private DinamicVO dinamicVO;

    public ExtendMessageBoxHook() {
    }

    @Override
    public void HookBeforeQueryNodeList(Code code, FetchType fetchType, String s) {
        // A parse error, or any exception while reading the result, lands in the catch and clears
        // the stored value.
        try {
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject.containsKey(KEY_DYNAMICDATA)) {
                this.dinamicVO = parseValidData(jsonObject.getObject(KEY_DYNAMICDATA, DinamicVO.class));
            } else {
                this.dinamicVO = null;
            }
        } catch (Throwable e) {
            this.dinamicVO = null;
        }
    }

    public DinamicVO getDinamicVO() {
        return dinamicVO;
    }

    private DinamicVO parseValidData(DinamicVO dinamicVO) {
        // A partial object, e.g. one with an empty androidTpl, is discarded as null.
        if (dinamicVO != null &&
                !TextUtils.isEmpty(dinamicVO.name) &&
                !TextUtils.isEmpty(dinamicVO.version) &&
                !TextUtils.isEmpty(dinamicVO.androidTpl)) {
            return dinamicVO;
        }
        return null;
    }
}
