/*
 * Handles taps inside order-tracking chat cards. The event's arg0 names the link that was tapped.
 * For the more-orders and package-detail links, the presenter opens the matching buyer URL from
 * the card content and records a click event. Other arg0 values are ignored, and events other than
 * content clicks go to BaseViewPresenter.
 */
package com.zalnotra.msg.component.message.wimo;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoContent;
import com.zalnotra.nav.Dragon;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class WimoMessageViewPresenter extends BaseViewPresenter {

    public WimoMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        // Content clicks return true even when onClickContent ignores them, so the base class
        // never sees them.
        switch (event.name) {
            case "message_click_content":
                onClickContent(event, (MessageVO<WimoContent>)event.object);
                return true;
            default:
        }
        return super.onEvent(event);
    }

    private void onClickContent(Event event, MessageVO<WimoContent> messageVO) {
        // A missing message, missing content or empty arg0 ends the tap silently. arg0 must be a
        // String, or the cast throws.
        if (messageVO == null || messageVO.content == null || TextUtils.isEmpty((String)event.arg0)) {
            return;
        }
        WimoContent content = messageVO.content;
        String eventName = (String)event.arg0;
        if (eventName.equals("click_event_more_orders")) {
            Dragon.navigation(mContext, content.moreOrderViewAPPUrl4Buyer)
              .start();
            sendMsgTrack(content.sellerId, content.buyerUserId, 1);
        } else if (eventName.equals("click_event_package_detail")) {
            Dragon.navigation(mContext, content.packageViewAPPUrl4Buyer)
              .start();
            sendMsgTrack(content.sellerId, content.buyerUserId, 0);
        }
    }

    /**
     * lableFlag 0 selects package-detail tracking and any other value selects more-orders. Both
     * the control name and the last spm segment follow it; for example, 0 gives spm parts a2a0e,
     * single_chat, ordertracking, pkgdetail.
     */
    private void sendMsgTrack(String sellerId, String buyerUserId, int lableFlag) {
        String spmC = "";
        String spmD = "";
        Map<String, String> params = new HashMap<>();
        params.put("_p_slr", sellerId);
        params.put("buyer_uid", buyerUserId);
        if (lableFlag == 0) {
            spmD = "pkgdetail";
            spmC = "singlechat_ordertracking.pkgdetail_click";
        } else {
            spmD = "moreorders";
            spmC = "singlechat_ordertracking.moreorders_click";
        }
        MsgTrackUtil.sendOnClickEvent("single_chat", spmC, params, MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "ordertracking", spmD));
    }


}
