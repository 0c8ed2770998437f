package com.taobao.message.common.inter.service;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageActionState;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;

/**
 * Message operations of an account (ServiceBus: BaseMessageService.class, identifier).
 */
public interface BaseMessageService {
    void readMessageListByMessageCodeList(List<Code> messageCodes, GetResultListener<List<MessageActionState>, Object> listener, CallContext callContext);

    void updateMessageList(List<MessageDO> messages, GetResultListener<Boolean, Object> listener, CallContext callContext);
}
