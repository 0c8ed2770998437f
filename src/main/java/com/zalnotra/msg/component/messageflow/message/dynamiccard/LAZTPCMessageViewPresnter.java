/*
 * Handles clicks on a card message that has a main content area and left and right buttons. A
 * content click opens the buyer payment URL through Nav, and each button opens its own URL through
 * Dragon. The Event's arg0 picks the target, and any other event goes to the base presenter.
 */
package com.zalnotra.msg.component.messageflow.message.dynamiccard;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import com.zalnotra.nav.Dragon;
import com.taobao.android.nav.Nav;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class LAZTPCMessageViewPresnter extends BaseViewPresenter {
    public LAZTPCMessageViewPresnter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        final String eventName = event.name;
        switch (eventName) {
            case "message_click_content":
                final MessageVO<TPCContent> info = (MessageVO<TPCContent>) event.object;
                Object extra = event.arg0;
                // Calling equals on the constant keeps a null arg0 harmless, so a null or unknown
                // value falls through to the content click.
                if ("click_event_tpc_left".equals(extra)) {
                    onClickLeft(info);
                } else if ("click_event_tpc_right".equals(extra)) {
                    onClickRight(info);
                } else {
                    onClickContent(event,info);
                }
                // The click counts as handled even when no URL was set and nothing opened.
                return true;
        }
        return super.onEvent(event);
    }

    private void onClickContent(Event event,MessageVO<TPCContent> info){
        // A null message, null content or empty URL ends the click quietly without navigating.
        if (info!=null && info.content!=null) {
            if (TextUtils.isEmpty(info.content.toPayAPPUrl4Buyer)){
                return;
            }
            Nav.from(mContext)
                    .toUri(info.content.toPayAPPUrl4Buyer);
        }
    }

    private void onClickLeft(MessageVO<TPCContent> info) {
        if (info !=null && info.content != null) {
            if (TextUtils.isEmpty(info.content.buttonLeftUrlAPP)){
                return;
            }
            Dragon.navigation(mContext,info.content.buttonLeftUrlAPP).start();
        }
    }

    private void onClickRight(MessageVO<TPCContent> info) {
        if (info != null && info.content != null) {
            if (TextUtils.isEmpty(info.content.buttonRightUrlAPP)){
                return;
            }
            Dragon.navigation(mContext,info.content.buttonRightUrlAPP).start();
        }
    }

    /**
     * Sends a click event for the unpaid-order pay-now action on the single chat page, with the
     * seller id and buyer user id as arguments.
     */
    private void sendMsgTrack(String sellerId, String buyerUserId) {
        Map<String, String> args = new HashMap<>();
        args.put("_p_slr", sellerId);
        args.put("buyer_uid", buyerUserId);
        String pageName = "single_chat";
        String eventName = "singlechat_orderunpaid.paynow_click";
        // The spm is built from these four segments in this order.
        String spm = MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "orderunpaid", "paynow");

        MsgTrackUtil.sendOnClickEvent(pageName, eventName, args, spm);

    }
}
