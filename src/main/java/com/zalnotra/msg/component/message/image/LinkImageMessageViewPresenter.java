/*
 * Handles clicks on link-image messages by navigating to the content's link URL with new-task and
 * clear-top flags, then tracking the click with the URL and the message id. Other events go to
 * BaseViewPresenter.
 */
package com.zalnotra.msg.component.message.image;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageContent;
import com.zalnotra.nav.Dragon;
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
        String eventName = event.name;
        switch (eventName) {
            case "message_click_content":
                MessageVO data = (MessageVO)event.object;
                // The content must be a LinkImageContent or the cast throws. A null message, null
                // content or empty link skips both navigation and tracking.
                if (data != null && data.content != null
                        && !TextUtils.isEmpty(((LinkImageContent) data.content).linkUrl)) {
                    // FLAG_ACTIVITY_NEW_TASK lets navigation start from a non-activity context.
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward by finishing the
                    // activities above it.
                    Dragon.navigation(mContext, ((LinkImageContent) data.content).linkUrl)
                          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                          .start();
                    Map<String, String> params = new HashMap<>();
                    params.put("url", ((LinkImageContent) data.content).linkUrl);
                    if(data.code != null) {
                        params.put("msgId", data.code.getId());
                    }
                    LazUTTrackUtil.commitClickEvent("single_chat", "singlechat_img_link_click", params);
                }
                // The click is consumed even when nothing was opened, so the base presenter never
                // handles it.
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }



}
