/*
 * Supplies the summary for product card messages. It always returns the fixed product card string
 * resource and ignores the message and the call context entirely.
 */
package com.zalnotra.msg.ui.sendmessage.hook;

import android.content.Context;

import com.oblaren.reseller.R;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.ripple.IMessageSummaryTransform;

public class SendProductMessageTransform implements IMessageSummaryTransform<MessageDO, CallContext> {
    private Context context;
    public SendProductMessageTransform(Context context){
           this.context=context;
    }
    @Override
    public String getSummary(MessageDO messageDO, CallContext callContext) {
        return context.getString(R.string.im_pushtext_productcard);
    }
}
