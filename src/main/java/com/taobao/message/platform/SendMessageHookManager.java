/*
 * Lets callers hook into message sending with lists of MessageDO while the send pipeline works on
 * lists of ripple Message. registerMessageHook wraps the caller's hook in an adapter and registers
 * it, under a message type code, with the RippleMessageSendHookManager singleton. The adapter has
 * three hook points: before saving locally, before sending remotely and before updating remote
 * data. At each one it converts the list to MessageDO, calls the matching method of the caller's
 * hook, and converts the returned list back to Message.
 */
package com.taobao.message.platform;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.impl.sendmessage.ISendMessageHook;
import com.taobao.message.ripple.datasource.impl.sendmessage.RippleMessageSendHookManager;

import java.util.List;
import java.util.Map;

public class SendMessageHookManager {

    /**
     * 发送消息实现msg content 自定义扩展的外部扩展
     * @param messageTypeText
     * @param iSendMessageHook
     */
    public void registerMessageHook(@NonNull Integer messageTypeText, @NonNull ISendMessageHook<List<MessageDO>, CallContext> iSendMessageHook) {

        // Unlike MessageSummaryManager this is an instance method, but registration goes into the
        // shared RippleMessageSendHookManager instance, so every SendMessageHookManager object
        // registers into the same place.
        RippleMessageSendHookManager.getInstance().registerSendMessageHook(messageTypeText, new MessageHookAdapter(iSendMessageHook));
    }


    private static class MessageHookAdapter implements ISendMessageHook<List<Message>,CallContext>{

        @NonNull
        private ISendMessageHook<List<MessageDO>,CallContext> realHook;

        public MessageHookAdapter(@NonNull ISendMessageHook<List<MessageDO>, CallContext> realHook) {

            this.realHook = realHook;
        }

        @Override
        public List<Message> hookBeforeSaveToLocalDB(@NonNull List<Message> data, @NonNull CallContext bizData,Map<String,Object> localExtraMap) {
            // The list returned is the converted output of the hook rather than the input list.
            // bizData is reused for both conversions, and localExtraMap is passed through as
            // given; the other two hook points follow the same pattern.
            List<MessageDO> messageDOList= MessageConverter.listConvertMessageToMessageDO(data, bizData);
            return MessageConverter.listConvertMessageDOToMessage(realHook.hookBeforeSaveToLocalDB(messageDOList ,bizData ,localExtraMap), bizData);
        }

        @Override
        public List<Message> hookBeforeSendRemote(@NonNull List<Message> data, @NonNull CallContext bizData,Map<String,Object> localExtraMap) {
            List<MessageDO> messageDOList=MessageConverter.listConvertMessageToMessageDO(data, bizData);
            return MessageConverter.listConvertMessageDOToMessage(realHook.hookBeforeSendRemote(messageDOList, bizData,localExtraMap), bizData);

        }

        @Override
        public List<Message> hookBeforeUpdateRemoteData(@NonNull List<Message> data, @NonNull CallContext bizData,Map<String,Object> localExtraMap) {
            List<MessageDO> messageDOList=MessageConverter.listConvertMessageToMessageDO(data, bizData);
            return MessageConverter.listConvertMessageDOToMessage(realHook.hookBeforeUpdateRemoteData(messageDOList, bizData,localExtraMap), bizData);
        }
    }

}
