/*
 * Sends a buyer action for a target account to the server through the shared connection and can
 * report the outcome with a toast. notifyRemote builds a parameter map describing the API call
 * plus a JSON request body, then fires it asynchronously. The result callback runs later and
 * swallows any exception it raises.
 */
package com.zalnotra.msg.ui.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.opensdk.util.DrzIMApiOrangeSwitch;

import java.util.HashMap;
import java.util.Map;

public class MtopBuyerActionRequestUtil {
    /**
     * 通知服务器
     * @param targetCid 需要操作的目标cid
     */
    public static void notifyRemote(final String code, final String targetCid, final boolean succMsg, final String succMsgStr,final boolean failMsg) {
        // The API name comes from DrzIMApiOrangeSwitch under the key buyer_action, with the
        // literal name as the default.
        String api = DrzIMApiOrangeSwitch.getApi("buyer_action", "mtop.global.im.app.buyer.action"); //分流代码
        //数据部分
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("apiName", api);
        dataMap.put("apiVersion", "1.0");
        dataMap.put("needEcode", true);
        dataMap.put("needSession", true);
        dataMap.put("needWua", true);
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("actionCode", code);
            requestDataObj.put("targetAccountId", targetCid);
            requestDataObj.put("lang", I18NUtil.getCurrentLanguage().getCode());
            // The account types mirror each other: the seller app logs in as type 2 and targets
            // type 1, and any other app logs in as 1 and targets 2.
            if(ConfigManager.getInstance().isSellerApp()){
                requestDataObj.put("loginAccountType", 2);
            }else {
                requestDataObj.put("loginAccountType", 1);
            }
            if(ConfigManager.getInstance().isSellerApp()){
                requestDataObj.put("targetAccountType", 1);
            }else {
                requestDataObj.put("targetAccountType", 2);
            }
        } catch (Exception e) { //do nothing
        }
        // The body is sent as a JSON string; if building it threw, the fields added before the
        // failure are still sent.
        dataMap.put("requestData", requestDataObj.toJSONString());
        //请求
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(dataMap, new IResultListener() {
            @Override
            public void onResult(int resultCode, Map<String, Object> result) {
                try {
                    // Only result code 200 counts as success; on any other code the server's
                    // retMsg is shown when failMsg is set and the message is not empty.
                    if (200 == resultCode) {
                        if (succMsg) {
                            Toast.makeText(Env.getApplication(), succMsgStr, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (result != null) {
                            String errorMsg = (String)result.get("retMsg");
                            if(!TextUtils.isEmpty(errorMsg)){
                                if(failMsg) {
                                    if(!TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(Env.getApplication(), errorMsg, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 构造提示信息
     */
    private static String getMtopMsg(String data) {
        // Returns the text after the first "::" when one is present, so "E01::Try later" gives
        // "Try later" and "a::b::c" gives "b". Text without the separator comes back whole, and
        // null or empty input gives null.
        String result = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            result = data;
            try {
                String[] msgs = data.split("::");
                if (msgs != null && msgs.length > 1) {
                    result = msgs[1];
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
