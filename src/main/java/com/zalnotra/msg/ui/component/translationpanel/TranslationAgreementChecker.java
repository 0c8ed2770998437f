/*
 * Asks a remote API whether the logged-in user may translate and has accepted the translation
 * agreement, and reports the answer through an OnGetRemoteStatus callback. check is static and
 * keeps no state. It takes the API name from the environment's remote API map, falling back to a
 * built-in name, and sends the login account type as userType. On the result callback it decodes
 * the response's data object. Missing permission outranks the agreement state, except when
 * isAESellerApp is true, where the permission flag is not checked.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationAgreementDialog;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.Map;

public class TranslationAgreementChecker {
    /**
     * Passed to onClose when the user lacks translation permission; ERROR_NO_AGREEMENT is used
     * when the agreement is declined.
     */
    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_NO_AGREEMENT = 2;

    /**
     * Each check calls at most one of these methods. It calls none when a 200 result has an empty
     * data map or responseData that parses to null.
     */
    public interface OnGetRemoteStatus {
        void onError();
        void onShowDialog();
        void onOpen();

        /**
         * @param type 1-没有翻译权限，2-没有签署翻译协议
         */
        void onClose(int type);
    }

    public static void check(final OnGetRemoteStatus onGetRemoteStatus) {
        Map<String, Object> request = new HashMap<>();
        String api = ConfigManager.getInstance().getEnvParamsProvider()
                .getRemoteApis().get("translation_get_api_key");
        // An empty or missing entry in the remote API map falls back to the built-in API name.
        request.put("apiName", TextUtils.isEmpty(api) ? "mtop.aliexpress.im.translation.agreement.get" : api);
        request.put("apiVersion", "1.0");
        request.put("needEcode", true);
        request.put("needSession", true);

        JSONObject param = new JSONObject();
        param.put("userType", ConfigManager.getInstance().getLoginAdapter()
                .getAccountType(null));

        request.put("requestData", param.toJSONString());

        ConnectionAdapterManager.instance().getConnection(1)
                .asyncRequest(request, new IResultListener() {
                    public void onResult(int code, Map<String, Object> data) {
                        // Only code 200 is decoded; every other code calls onError.
                        if (200 == code) {
                            if (data == null || data.isEmpty()) {
                                return;
                            }
                            String result = (String) data.get("responseData");
                            JSONObject responseData = JSON.parseObject(result);
                            if(responseData != null){
                            JSONObject object = responseData.getJSONObject("data");
                            // A response with no data object is reported as an error, not as a
                            // closed state.
                            if (object == null) {
                                if (onGetRemoteStatus != null) {
                                    onGetRemoteStatus.onError();
                                }
                                return;
                            }
                            String translationAgreement = object.getString("translationAgreement");
                            String accessibleToTranslate = object.getString("accessibleToTranslate");
                            // accessibleToTranslate must be exactly the string "true". A missing
                            // field counts as no permission.
                            if(!com.zalnotra.msg.ui.ConfigManager.getInstance().isAESellerApp() && !TextUtils.equals(accessibleToTranslate, "true")){ //没有翻译权限
                                onGetRemoteStatus.onClose(ERROR_NO_PERMISSION);
                            } else {
                                // "Y" or TranslationAgreementDialog.OPEN calls onOpen; "N" or
                                // CLOSE calls onClose(ERROR_NO_AGREEMENT). Any other value,
                                // including a missing field, calls onShowDialog so the user can be
                                // asked.
                                if (TextUtils.equals("Y", translationAgreement) || TextUtils.equals(TranslationAgreementDialog.OPEN, translationAgreement)) {
                                    if (onGetRemoteStatus != null) {
                                        onGetRemoteStatus.onOpen();
                                    }
                                } else if (TextUtils.equals("N", translationAgreement) || TextUtils.equals(TranslationAgreementDialog.CLOSE, translationAgreement)) {
                                    if (onGetRemoteStatus != null) {
                                        onGetRemoteStatus.onClose(ERROR_NO_AGREEMENT);
                                    }
                                } else {
                                    if (onGetRemoteStatus != null) {
                                        onGetRemoteStatus.onShowDialog();
                                    }
                                }
                            }
                            }
                        } else {
                            if (onGetRemoteStatus != null) {
                                onGetRemoteStatus.onError();
                            }
                        }
                    }
                });
    }
}
