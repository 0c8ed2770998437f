/*
 * Static helpers that fetch the MessageBoxService from ServiceBus for the current login identifier
 * and forward read, remove and push-setting calls to it. Each helper reads the identifier from
 * LoginUtils, obtains a CallContext for it and calls the service only when one is registered. When
 * no service is found the call is skipped, and any listener passed in is never invoked.
 */
package com.zalnotra.msg.msgcompat.event;

import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.MessageBoxService;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageActionState;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.platform.ServiceBus;

import java.util.List;

public class MessageBoxServiceDelegate {

    /**
     * May return null when no service is registered for the identifier; every helper below checks
     * for that before calling.
     */
    public static MessageBoxService get(String identifier) {
        return ServiceBus.getInstance().get(MessageBoxService.class, identifier);
    }

    public static void readExternalMessageListByMessageList(List<MessageWrapper> data) {
        String msgToken = LoginUtils.getLoginIdentifier();
        MessageBoxService service = get(msgToken);
        CallContext callContext = CallContext.obtain(msgToken);
        if (service != null) {
            // Passes null as the listener, so the outcome of marking these messages read is not
            // reported back to the caller.
            service.readExternalMessageListByMessageList(data, null, callContext);
        }
    }

    public static void readMessageListByMessageIdList(List<Code> data , GetResultListener<List<MessageActionState>, Object> getResultListener) {
        String msgToken = LoginUtils.getLoginIdentifier();
        // Held as BaseMessageService, the type that declares readMessageListByMessageCodeList; the
        // assignment compiles because MessageBoxService is a BaseMessageService.
        BaseMessageService service = get(msgToken);
        CallContext callContext = CallContext.obtain(msgToken);
        if (service != null) {
            service.readMessageListByMessageCodeList(data, getResultListener, callContext);
        }
    }

    public static void removeExternalMessageListByMessageList(List<MessageWrapper> data){
        String msgToken = LoginUtils.getLoginIdentifier();
        MessageBoxService service = get(msgToken);
        CallContext callContext = CallContext.obtain(msgToken);
        if (service != null) {
            // As with the read helper, no listener is given, so removal results are not reported.
            service.removeExternalMessageListByMessageList(data, null, callContext);
        }
    }

    public static void getMessageSettingPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> getMessageSettingDataResultListener){
        String msgToken = LoginUtils.getLoginIdentifier();
        MessageBoxService service = get(msgToken);
        CallContext callContext = CallContext.obtain(msgToken);
        if (service != null ) {
            service.getMessageSettingPushSwitchData(getMessageSettingDataResultListener, callContext);
        }
    }

    public static void switchMessageSettingData(String propertyIdentifier, boolean isOpen,long  version, GetResultListener<List<MessageSettingDO>, Object> messageSettingDataResultListener){
        String msgToken = LoginUtils.getLoginIdentifier();
        MessageBoxService service = get(msgToken);
        CallContext callContext = CallContext.obtain(msgToken);
        if (service != null) {
            // propertyIdentifier, isOpen and version are forwarded as given; the listener hears
            // success or error only if the service was found.
            service.switchMessageSettingData(propertyIdentifier, isOpen,version,  messageSettingDataResultListener, callContext);
        }
    }
}
