/*
 * Produces the summary text for an expression message. It uses the "txt" entry of messageData,
 * which build fills from ext, or a default string resource when the message or its messageData is
 * null.
 */
package com.zalnotra.msg.ui.sendmessage.hook;

import android.content.Context;

import com.oblaren.reseller.R;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;

public class SendExpressionMessageTransform implements IMessageSummaryTransform<MessageDO, CallContext> {
    private Context context;
    public SendExpressionMessageTransform(Context context){
           this.context=context;
    }
    @Override
    public String getSummary(MessageDO messageDO, CallContext callContext) {
        if(messageDO!=null&&messageDO.messageData!=null){
           // String.valueOf turns a missing "txt" entry into the text "null".
           return String.valueOf(messageDO.messageData.get("txt"));
        }
        return context.getString(R.string.im_pushtext_defaultmsg);
    }
}
