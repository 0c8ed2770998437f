/*
 * Presenter for red-packet card messages; it adds no behavior of its own and only passes the
 * helper to AbsRichMessagePresenter, typed for RedPacketCard content.
 */
package com.zalnotra.msg.ui.component.messageflow.message.redpack;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class RedPacketMessageViewPresenter extends AbsRichMessagePresenter<RedPacketCard> {

    public RedPacketMessageViewPresenter(MessagePresenterHelper helper) {
        super(helper);
    }
}
