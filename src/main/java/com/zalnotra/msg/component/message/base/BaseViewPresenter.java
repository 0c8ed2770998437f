/*
 * Base presenter that turns head-image clicks on a message into seller or buyer avatar callbacks
 * on the host Context.
 */
package com.zalnotra.msg.component.message.base;

import android.content.Context;

import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

public abstract class BaseViewPresenter extends MessagePresenter implements EventListener {
    protected Context mContext;

    public BaseViewPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onEvent(Event event) {
        Object object = event.object;
        // Events whose object is not a MessageVO, null included, are declined with false.
        if (!(object instanceof MessageVO)) {
            return false;
        }
        MessageVO messageVO = (MessageVO) object;
        String eventName = event.name;
        switch (eventName) {
            case "message_click_headimg":
                if (mContext instanceof com.zalnotra.msg.component.messageflow.message.base.MessageViewEvent) {
                    // Direction 1 calls the seller callback and 0 the buyer callback; other
                    // directions, or a Context without the interface, do nothing, yet the event
                    // still returns true.
                    if (messageVO.direction == 1) {
                        ((com.zalnotra.msg.component.messageflow.message.base.MessageViewEvent) mContext).onSellerAvatarClick();
                    } else if (messageVO.direction == 0) {
                        ((com.zalnotra.msg.component.messageflow.message.base.MessageViewEvent) mContext).onBuyerAvatarClick();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
