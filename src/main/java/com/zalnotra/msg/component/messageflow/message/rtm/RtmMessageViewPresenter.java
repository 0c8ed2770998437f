/*
 * Handles clicks on an RtmContent card in the message flow. A content click records a tracking
 * event with the card's order, seller, user and URL fields, then opens the card's buyer app URL if
 * it has one. Every other event goes to BaseViewPresenter.
 */
package com.zalnotra.msg.component.messageflow.message.rtm;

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
        // Only "message_click_content" is handled here, and it returns true so the base presenter
        // never sees it. The cast expects event.object to be a MessageVO whose content is an
        // RtmContent.
        switch (event.name){
            case "message_click_content":
                onClickContent((RtmContent) ((MessageVO)event.object).content);
                return true;
            default:
                return super.onEvent(event);
        }
    }

    private void onClickContent(RtmContent content){
        Map<String, String> args = new HashMap<>();
        args.put("brandId", content.brandId);
        args.put("refundOrderDate", content.refundOrderDate);
        args.put("refundOrderId", content.refundOrderId);
        args.put("sellerId", content.sellerId);
        args.put("targetUserId", content.targetUserId);
        args.put("viewAPPUrl4Buyer", content.viewAPPUrl4Buyer);
        // mContext must implement UTtracer to supply the page name. Tracking runs before
        // navigation, so the click is logged even when no URL follows.
        LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(), "chatarea.rtm_click",
                args);

        String appUrl = content.viewAPPUrl4Buyer;
        // A null or empty URL skips navigation.
        if(!TextUtils.isEmpty(appUrl)){
            Dragon.navigation(mContext, appUrl).start();
        }

    }
}
