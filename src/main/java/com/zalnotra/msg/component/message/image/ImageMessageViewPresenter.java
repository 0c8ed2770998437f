/*
 * Opens the image detail view when an image message is clicked and records a click event. All
 * other events go to BaseViewPresenter.
 */
package com.zalnotra.msg.component.message.image;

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
        String eventName = event.name;
        switch (eventName) {
            case "message_click_content":
                MessageVO data = (MessageVO) event.object;
                // The activity is started before tracking. Returning true consumes the event, so
                // the base presenter never sees it.
                ImageDetailActivity.start(mContext, data);

                Map<String, String> params = new HashMap<>();
                // Without a message code the click is still tracked, with an empty parameter map.
                if(data != null && data.code != null) {
                    params.put("msgId", data.code.getId());
                }
                LazUTTrackUtil.commitClickEvent("single_chat", "singlechat_img_click", params);
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }

}
