/*
 * Gives the summary for text messages. It returns the "txt" entry of messageData as a string, or
 * the default message resource if the message or its messageData is null.
 */
package com.zalnotra.msg.ui.sendmessage.hook;

import android.content.Context;

import com.oblaren.reseller.R;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;

public class SendTextMessageTransform implements IMessageSummaryTransform<MessageDO, CallContext> {
    private Context context;
    public SendTextMessageTransform(Context context){
           this.context=context;
    }
    
    @Override
    public String getSummary(MessageDO messageDO, CallContext callContext) {
        if(messageDO!=null&&messageDO.messageData!=null){
           Object txt = messageDO.messageData.get("txt");
           // A missing "txt" key yields the string "null", not the default resource.
           return String.valueOf(txt);
        }
        return context.getString(R.string.im_pushtext_defaultmsg);
    }
}
