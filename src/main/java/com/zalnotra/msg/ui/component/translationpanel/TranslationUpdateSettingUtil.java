/*
 * Sends the user's translation settings (the on flag, the agreement flag and the source and target
 * languages) to a remote API and reports the outcome through OnUpdateListener. The API name is
 * read from the environment's remote API map and falls back to a fixed name when that entry is
 * missing or empty. The four values plus an access token and key go into a JSON string under
 * requestData. In the seller-app configuration with a non-null listener, no request is sent and
 * success is reported at once.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.util.ConfigParamUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.Map;

public class TranslationUpdateSettingUtil {

    /**
     * Gets onSuccess for a 200 result and onError for any other code.
     */
    public interface OnUpdateListener{
        void onSuccess();
        void onError();
    }

    public static void remoteUpdatetranslateSetting(String translationOn, String translationAgreement, String translateSourceLanguage, String translateTargetLanguage, final TranslationUpdateSettingUtil.OnUpdateListener listener){
        //如果是AESellerApp，则不要网络请求操作。直接返回成功操作
        if (ConfigManager.getInstance().isAESellerApp() && listener != null){
            listener.onSuccess();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String string = com.taobao.message.kit.ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("translation_update_setting");
        map.put("apiName", TextUtils.isEmpty(string)? "mtop.im.use.app.seller.mtopImSettingService.updateTransSetting": string);
        map.put("apiVersion", "1.0");
        map.put("needEcode", true);
        map.put("needSession", true);
        JSONObject object = new JSONObject();
        object.put("translationOn", translationOn);
        object.put("translationAgreement", translationAgreement);
        object.put("translateSourceLanguage", translateSourceLanguage);
        object.put("translateTargetLanguage",translateTargetLanguage);

        object.put("accessToken", ConfigParamUtil.getMtopAccessToken());
        object.put("accessKey", ConfigParamUtil.getMtopAccesskey());

        map.put("requestData", object.toJSONString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(map, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> resultParams) {
                // Only code 200 counts as success; the response body is not inspected at all.
                if (200 == code){
                    listener.onSuccess();
                }else{
                listener.onError();
                }
            }
        });
    }

}
