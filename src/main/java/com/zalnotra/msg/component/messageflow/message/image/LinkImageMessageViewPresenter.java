/*
 * Opens the link attached to a clicked link-image message and records the click with the URL and
 * the message id. Other events go to the base presenter.
 */
package com.zalnotra.msg.component.messageflow.message.image;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageContent;
import com.taobao.android.nav.Nav;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class LinkImageMessageViewPresenter extends BaseViewPresenter {

    public LinkImageMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO<LinkImageContent> messageVO = (MessageVO<LinkImageContent>) event.object;
                if (messageVO != null && messageVO.content != null){
                    if (!TextUtils.isEmpty(messageVO.content.linkUrl)) {
                        // NEW_TASK allows the start from a context that is not an Activity, and
                        // CLEAR_TOP removes the activities above an existing instance of the
                        // target so that instance is reused.
                        Nav.from(mContext).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP).toUri(messageVO.content.linkUrl);

                        Map<String, String> args = new HashMap<>();
                        args.put("url", messageVO.content.linkUrl);
                        if (messageVO.code != null) {
                            args.put("msgId", messageVO.code.getId());
                        }
                        // Tracking happens only after a non-empty link was opened, so a click on a
                        // card without a link records no event.
                        LazUTTrackUtil.commitClickEvent("single_chat", "singlechat_img_link_click", args);
                    }
                }
                // Returns true for every content click, even when nothing was opened.
                return true;
        }
        return super.onEvent(event);
    }

}
