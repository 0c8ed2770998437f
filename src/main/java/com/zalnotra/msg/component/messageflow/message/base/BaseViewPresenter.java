/*
 * Common base for message presenters. It turns taps on a message's avatar into seller or buyer
 * callbacks on the hosting context. Subclasses fall back to it for events they do not handle.
 */
package com.zalnotra.msg.component.messageflow.message.base;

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
        Object eventObj = event.object;
        if (eventObj instanceof MessageVO) {
            MessageVO messageVO = (MessageVO) eventObj;
            switch (event.name) {
                case "message_click_headimg":
                    if (mContext instanceof MessageViewEvent) {
                        // direction 1 routes to the seller callback and 0 to the buyer callback;
                        // any other value does nothing.
                        if (messageVO.direction == 1) {
                            ((MessageViewEvent) mContext).onSellerAvatarClick();
                        } else if (messageVO.direction == 0) {
                            ((MessageViewEvent) mContext).onBuyerAvatarClick();
                        }
                    }
                    // Returns true for every avatar tap on a MessageVO, even when the context does
                    // not implement MessageViewEvent.
                    return true;
                default:
            }
        }
        return false;
    }
}
