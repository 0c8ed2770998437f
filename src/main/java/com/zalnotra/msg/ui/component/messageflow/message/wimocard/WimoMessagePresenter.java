/*
 * Presenter for order card messages that adds nothing of its own and hands the helper to
 * AbsRichMessagePresenter typed with WimoContent.
 */
package com.zalnotra.msg.ui.component.messageflow.message.wimocard;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class WimoMessagePresenter extends AbsRichMessagePresenter<WimoContent> {
    public WimoMessagePresenter(MessagePresenterHelper dataSourceService) {
        super(dataSourceService);
    }
}
