/*
 * Sends one action-record request each time a payment method item is clicked, through a shared
 * DrzMtopClient. getInstance lazily creates a single instance, and that constructor is what
 * assigns the static client, so recordAction relies on being reached through getInstance.
 */
package com.oblaren.reseller.payment.report;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.PortalContainerModel;
import com.oblaren.reseller.mvp.DrzMtopClient;

public class ActionRecordUtil {


    private static DrzMtopClient userMtopClient;

    private ActionRecordUtil() {

        userMtopClient = new DrzMtopClient();
    }

    private static ActionRecordUtil instance;

    public static ActionRecordUtil getInstance() {
        if (null == instance) {
            instance = new ActionRecordUtil();
        }
        return instance;
    }

    public void recordAction(String checkoutOrderId, String eagleEyeId, PortalContainerModel.PortalItem item) {
        ActionRecordRequest request = new ActionRecordRequest();
        request.action = "payment_method_click";
        // TextUtils.equals accepts null, so a null or any value other than exactly "false" gives
        // isSuccess "false".
        if (TextUtils.equals(item.disable, "false")) {
            request.isSuccess = "true";
        } else {
            request.isSuccess = "false";
        }
        request.traceId = eagleEyeId;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("feVersion", "8.7.3");
        jsonObject.put("pageType", "Payment");
        // checkoutOrderId is sent at the top level and again inside extraParams, which is stored
        // as a JSON string rather than a nested object.
        jsonObject.put("checkoutOrderId", checkoutOrderId);
        JSONObject extraParams = new JSONObject();
        extraParams.put("checkoutOrderId", checkoutOrderId);
        jsonObject.put("extraParams", extraParams.toJSONString());
        request.request = jsonObject.toJSONString();
        // The full clicked item is serialized as the log message.
        request.logMessage = JSON.toJSONString(item);
        userMtopClient.startRequest(request, true, null);
    }

}
