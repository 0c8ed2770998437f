/*
 * Opens a clicked image message in ImageDetailActivity and records a single-chat image click
 * event. All other events go to the base presenter.
 */
package com.zalnotra.msg.component.messageflow.message.image;

import android.content.Context;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.activity.ImageDetailActivity;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class ImageMessageViewPresenter extends BaseViewPresenter {

    public ImageMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO messageVO = (MessageVO) event.object;
                // The activity starts before any null check, so it receives the message exactly as
                // given.
                ImageDetailActivity.start(mContext, messageVO);
                Map<String, String> args = new HashMap<>();
                // Without a message code the event is still sent, only with empty arguments.
                if (messageVO != null && messageVO.code != null) {
                    args.put("msgId", messageVO.code.getId());
                }
                LazUTTrackUtil.commitClickEvent("single_chat", "singlechat_img_click", args);
                return true;
        }
        return super.onEvent(event);
    }

}
