/*
 * Presenter for TPCContent messages that adds no logic of its own; the constructor just hands the
 * helper to AbsRichMessagePresenter.
 */
package com.zalnotra.msg.ui.component.messageflow.message.tpcard;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class TPCMessagePresenter extends AbsRichMessagePresenter<TPCContent> {
    public TPCMessagePresenter(MessagePresenterHelper messagePresenterHelper) {
        super(messagePresenterHelper);
    }
}
