/*
 * Presenter for interaction cards that only fixes AbsRichMessagePresenter's content type to
 * InteractionContent and passes the helper up.
 */
package com.zalnotra.msg.ui.component.messageflow.message.interactioncard;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class InteractionMessagePresenter extends AbsRichMessagePresenter<InteractionContent> {
    public InteractionMessagePresenter(MessagePresenterHelper helper) {
        super(helper);
    }
}
