/*
 * Handles clicks on TPCContent cards by opening the buyer's to-pay URL and then recording a
 * pay-now click with the seller and buyer IDs. Other event names go to the base presenter, and a
 * handled click always returns true.
 */
package com.zalnotra.msg.component.message.tpc;

import android.content.Context;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import com.zalnotra.nav.Dragon;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class TPCMessageViewPresenter extends BaseViewPresenter {
    public TPCMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO<TPCContent> message = (MessageVO<TPCContent>) event.object;
                onClickContent(event, message);
                break;
            default:
                return super.onEvent(event);
        }
        return true;
    }

    private void onClickContent(Event event, MessageVO<TPCContent> message) {
        // A null message or null content ends handling with no navigation and no tracking.
        if (message == null || message.content == null) {
            return;
        }
        TPCContent tpcContent = message.content;
        // Navigation starts before tracking, and both use fields of the same content object.
        Dragon.navigation(mContext, tpcContent.toPayAPPUrl4Buyer).start();
        sendMsgTrack(tpcContent.sellerId, tpcContent.buyerUserId);
    }

    /**
     * Sends the event on page "single_chat" under "singlechat_orderunpaid.paynow_click", with an
     * SPM assembled from four parts. _p_slr holds the seller ID, the same key the presale card
     * uses, and buyer_uid holds the buyer ID.
     */
    private void sendMsgTrack(String sellerId, String buyerId) {
        Map map = new HashMap<String, String>();
        map.put("_p_slr", sellerId);
        map.put("buyer_uid", buyerId);
        MsgTrackUtil.sendOnClickEvent("single_chat",
                "singlechat_orderunpaid.paynow_click",
                map,
                MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "orderunpaid", "paynow"));
    }
}
