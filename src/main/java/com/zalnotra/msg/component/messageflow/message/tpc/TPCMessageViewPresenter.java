/*
 * Handles content clicks on a TPCContent card. It opens the card's buyer pay URL, then sends a
 * click-tracking event with the seller and buyer ids under a fixed spm. Every other event goes to
 * BaseViewPresenter.
 */
package com.zalnotra.msg.component.messageflow.message.tpc;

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
        // Returns true for a content click even when the null checks below stop it from doing
        // anything.
        switch (event.name){
            case "message_click_content":
                onClickContent(event, (MessageVO) event.object);
                return true;
            default:
                return super.onEvent(event);
        }
    }

    private void onClickContent(Event event, MessageVO<TPCContent> messageVO){
        // The MessageVO comes from an unchecked cast of event.object. A null message or content
        // ends the click with no navigation and no tracking.
        if(messageVO == null || messageVO.content == null){
            return;
        }
        // Navigation comes before tracking, and the URL gets no empty check here.
        Dragon.navigation(mContext, messageVO.content.toPayAPPUrl4Buyer).start();
        sendMsgTrack(messageVO.content.sellerId, messageVO.content.buyerUserId);
    }

    private void sendMsgTrack(String sellerId, String buyerId){
        Map<String, String> args = new HashMap();
        args.put("_p_slr", sellerId);
        args.put("buyer_uid", buyerId);
        // The spm is built from four fixed segments. The args carry the seller under "_p_slr" and
        // the buyer under "buyer_uid".
        String spm = MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "orderunpaid", "paynow");
        MsgTrackUtil.sendOnClickEvent("single_chat", "singlechat_orderunpaid.paynow_click", args, spm);
    }

}
