/*
 * Summarizes a system message as the system notice string resource followed directly by the "txt"
 * entry of messageData. It falls back to the default string when the message or its messageData is
 * null.
 */
package com.zalnotra.msg.ui.sendmessage.hook;

import android.content.Context;

import com.oblaren.reseller.R;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;

public class SendSystemMessageTransform implements IMessageSummaryTransform<MessageDO, CallContext> {
    private Context context;
    public SendSystemMessageTransform(Context context){
           this.context=context;
    }
    @Override
    public String getSummary(MessageDO messageDO, CallContext callContext) {
        if(messageDO!=null&&messageDO.messageData!=null){
            String text = String.valueOf(messageDO.messageData.get("txt"));
            // No separator is inserted, so the resource text must carry any space or punctuation
            // itself.
            return context.getString(R.string.im_pushtext_systemnotice) + text;
        }
        return context.getString(R.string.im_pushtext_defaultmsg);
    }
}
