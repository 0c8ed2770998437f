/*
 * Turns message lifecycle events into tracking events: send success and failure, push receipt over
 * two channels, push opening, and monitor reports. Each lifecycle handler starts from a base map
 * of log time, country and device id, then adds event fields and a log_step label. sendMsgTrack
 * sends the result as a click event under the "MessageUTTrack" page name. Monitor reports go out
 * as expose events instead.
 */
package com.zalnotra.msg.msgcompat.provider;

import com.oblaren.reseller.middleware.msg.utils.CountryCodeUtils;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.util.TimeStamp;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.xstate.util.PhoneInfo;

public class DefaultMessageUTTrackProvider implements MessageUTTrackProvider {

    private static final String TAG = "MessageUTTrack";

    public DefaultMessageUTTrackProvider() {
    }

    /**
     * Builds a new map per event, so handlers can add keys freely. log_time is the current kit
     * timestamp as a string, and sender_device_id appears in every event built here, receive
     * events included.
     */
    private Map<String, String> getBaseParams() {

        Map<String, String> params = new HashMap<>();
        params.put("log_time", "" + TimeStamp.getCurrentTimeStamp());
        params.put("venture", "" + CountryCodeUtils.getCountryCode());
        params.put("sender_device_id", PhoneInfo.getImei(LazGlobal.sApplication));
        return params;
    }

    @Override
    public void onMessageSendSuccess(String messageId, String buyerUserId, String slsId, String datetimeSend, String messageType) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId );
        params.put("born_time_client", datetimeSend);
        params.put("log_step","successSendByClient");
        params.put("direction", messageType);
        params.put("seller_id", slsId);
        params.put("buyer_user_id", buyerUserId);
        // Overwrites the base sender_device_id with a string-concatenated copy, so a null IMEI
        // becomes the text "null" here rather than a null value.
        params.put("sender_device_id", ""+ PhoneInfo.getImei(LazGlobal.sApplication));
        params.put("sender_side", "BuyerApp");
        params.put("sender_device_type", "Android");
        sendMsgTrack(params);

    }

    @Override
    public void onMessageSendFail(String bizId, String message, String datetimeSend) {
        Map<String, String> params = getBaseParams();
        params.put("biz_uniq", bizId);
        params.put("born_time_client", datetimeSend);
        params.put("error_msg", message);
        params.put("log_step","failedSendByClient");
        sendMsgTrack(params);

    }

    @Override
    public void onMessageAgooReceive(String messageId, String datetimeSend, String messageType, String buyerUserId, String slsId) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId);
        params.put("log_step", "receiveAgooPushByClient");
        params.put("direction", messageType);
        params.put("buyer_user_id", buyerUserId);
        params.put("seller_id", slsId);
        params.put("born_time_server", datetimeSend);
        sendMsgTrack(params);
    }

    @Override
    public void onMessageAccsReceive(String messageId, String datetimeSend, String messageType, String buyerUserId, String slsId, String token) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId);
        params.put("log_step", "receiveAccsPushByClient");
        params.put("direction", messageType);
        params.put("buyer_user_id", buyerUserId);
        params.put("seller_id", slsId);
        params.put("born_time_server", datetimeSend);
        // Unlike the Agoo receive path, the ACCS receive event also records the receiver's device
        // id, side and device type.
        params.put("receiver_device_id", ""+ PhoneInfo.getImei(LazGlobal.sApplication));
        params.put("receiver_side", "BuyerApp");
        params.put("receiver_device_type", "Android");
        sendMsgTrack(params);
    }

    @Override
    public void onOpenPush(String messageId, String type) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId);
        // The comparison is exact and case-sensitive. Only "Accs" gives the ACCS step, and any
        // other value, such as "accs" or "Agoo", is logged as an Agoo open.
        if(type.equals("Accs")){
            params.put("log_step", "openAccsPushByClient");
        } else {
            params.put("log_step", "openAgooPushByClient");
        }
        sendMsgTrack(params);
    }

    @Override
    public void onIMMonitorReport(String pageName, Map<String, String> params) {
        if(params != null) {
            // Writes venture into the caller's own map before sending, so the caller sees that key
            // afterwards. A null map sends nothing.
            params.put("venture", "" + CountryCodeUtils.getCountryCode());
            MsgTrackUtil.sendExposeEvent(pageName, "", params, "");
        }

    }

    @Override
    public void onDeletePush() {

    }

    private void sendMsgTrack(Map<String, String> args) {
        // Every lifecycle event shares this call, so only the args map tells one event from
        // another.
        MsgTrackUtil.sendOnClickEvent(TAG, "im", args, "");
    }
}
