/*
 * Handles clicks on RtmContent cards. The card's brand, refund order, seller and target-user
 * fields, plus its buyer URL, are sent as parameters of a "chatarea.rtm_click" event.
 * viewAPPUrl4Buyer is then opened if it is present. Other event names go to the base presenter.
 */
package com.zalnotra.msg.component.message.rtm;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.nav.Dragon;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class RtmMessageViewPresenter extends BaseViewPresenter {
    public RtmMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO<RtmContent> message = (MessageVO<RtmContent>) event.object;
                onClickContent(message.content);
                break;
            default:
                return super.onEvent(event);
        }
        return true;
    }

    private void onClickContent(RtmContent richContent) {
        // Each field is put as it stands, so null fields are stored as null values in the HashMap.
        Map params = new HashMap<>();
        params.put("brandId", richContent.brandId);
        params.put("refundOrderDate", richContent.refundOrderDate);
        params.put("refundOrderId", richContent.refundOrderId);
        params.put("sellerId", richContent.sellerId);
        params.put("targetUserId", richContent.targetUserId);
        params.put("viewAPPUrl4Buyer", richContent.viewAPPUrl4Buyer);
        // Tracking is sent before the URL check, so a card without a buyer URL is still counted;
        // mContext must implement UTtracer to supply the page name.
        LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.rtm_click", params);
        String targetUrl = richContent.viewAPPUrl4Buyer;
        if (!TextUtils.isEmpty(targetUrl)) {
            Dragon.navigation(mContext, targetUrl).start();
        }
    }
}
