package com.taobao.message.kit.provider;

import java.util.Map;

/**
 * Tracking of message send/receive and push events, supplied by the host.
 */
public interface MessageUTTrackProvider {
    void onMessageSendSuccess(String messageId, String buyerUserId, String slsId, String datetimeSend, String messageType);

    void onMessageSendFail(String bizId, String message, String datetimeSend);

    void onMessageAgooReceive(String messageId, String datetimeSend, String messageType, String buyerUserId, String slsId);

    void onMessageAccsReceive(String messageId, String datetimeSend, String messageType, String buyerUserId, String slsId, String token);

    void onOpenPush(String messageId, String type);

    void onIMMonitorReport(String pageName, Map<String, String> params);

    void onDeletePush();
}
