/*
 * Presenter for refund order cards; it adds nothing of its own and takes all behaviour from
 * AbsRichMessagePresenter typed to RtmContent.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rtmcard;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class RtmMessagePresenter extends AbsRichMessagePresenter<RtmContent> {
    public RtmMessagePresenter(MessagePresenterHelper p) {
        super(p);
    }
}
