/*
 * Presenter for share cards built on AbsRichMessagePresenter typed to ShareContent.
 */
package com.zalnotra.msg.ui.component.messageflow.message.sharecard;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

public class ShareMessageViewPresenter extends AbsRichMessagePresenter<ShareContent> {
    public ShareMessageViewPresenter(MessagePresenterHelper p) {
        super(p);
    }

    @Override
    protected void onContentClick(MessageVO<ShareContent> element,String key) {
        super.onContentClick(element, key);
    }


}
