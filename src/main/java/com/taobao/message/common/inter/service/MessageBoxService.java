package com.taobao.message.common.inter.service;

import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageActionState;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.List;

/**
 * The message box operations of an account: reading and removing listed messages, and the push
 * settings (ServiceBus: MessageBoxService.class, identifier).
 */
public interface MessageBoxService extends BaseMessageService {
    void readExternalMessageListByMessageList(List<MessageWrapper> messages, GetResultListener<List<MessageActionState>, Object> listener, CallContext callContext);

    void removeExternalMessageListByMessageList(List<MessageWrapper> messages, GetResultListener<List<MessageActionState>, Object> listener, CallContext callContext);

    void getMessageSettingPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> listener, CallContext callContext);

    boolean getPushStatusBySwitchType(String switchType, boolean defaultPushStatus, CallContext callContext);

    void switchMessageSettingData(String switchType, boolean pushStatus, long version, GetResultListener<List<MessageSettingDO>, Object> listener, CallContext callContext);
}
