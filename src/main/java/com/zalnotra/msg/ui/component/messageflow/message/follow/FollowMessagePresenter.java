/*
 * Ties FollowContent to AbsRichMessagePresenter and adds no behavior. All event handling comes
 * from that base class, using the given helper.
 */
package com.zalnotra.msg.ui.component.messageflow.message.follow;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

/**
 * 关注消息
 */
public class FollowMessagePresenter extends AbsRichMessagePresenter<FollowContent> {
    public FollowMessagePresenter(MessagePresenterHelper helper) {
        super(helper);
    }
}
