/*
 * Lets callers supply summary text for a message type while working with MessageDO instead of the
 * ripple Message class. Each registration wraps the caller's transform in an adapter and hands it
 * to RippleMessageSummaryManager under the type code. When a summary is requested, the adapter
 * converts the Message with MessageConverter and forwards the converted message together with the
 * CallContext.
 */
package com.taobao.message.platform;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.message.ripple.RippleMessageSummaryManager;
import com.taobao.message.ripple.datasource.dataobject.Message;

public class MessageSummaryManager {

    /**
     * 实现content 自定义扩展的外部扩展
     * @param messageTypeText
     * @param iMessageSummaryTransform
     */
    public static void registerMessageSummaryTransform(@NonNull Integer messageTypeText, @NonNull IMessageSummaryTransform<MessageDO, CallContext> iMessageSummaryTransform) {


        RippleMessageSummaryManager.registerMessageSummaryTansform(messageTypeText, new MessageSummaryAdapter(iMessageSummaryTransform));

    }


    private static class MessageSummaryAdapter implements IMessageSummaryTransform<Message,CallContext>{

        @NonNull
        private IMessageSummaryTransform<MessageDO,CallContext> realHook;

        public MessageSummaryAdapter(@NonNull IMessageSummaryTransform<MessageDO, CallContext> realHook) {

            this.realHook = realHook;
        }

        @Override
        public String getSummary(Message data, CallContext bizData) {

            // The same CallContext is used for the conversion and is passed unchanged to the
            // caller's transform.
            MessageDO messageDO= MessageConverter.convertMessageToMessageDO(data, bizData);

            return realHook.getSummary(messageDO, bizData);
        }
    }
}
