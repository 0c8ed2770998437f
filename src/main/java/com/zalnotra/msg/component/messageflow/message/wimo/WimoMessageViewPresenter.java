/*
 * Handles content clicks on a WimoContent order-tracking card. The string in event.arg0 chooses
 * between the more-orders URL and the package-detail URL. The matching click-tracking event then
 * goes out with the seller and buyer ids, and its flag picks the page and control names. Every
 * other event goes to BaseViewPresenter.
 */
package com.zalnotra.msg.component.messageflow.message.wimo;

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
        switch (event.name){
            case "message_click_content":
                onClickContent(event, (MessageVO) event.object);
                return true;
            default:
                return super.onEvent(event);
        }
    }

    private void onClickContent(Event event, MessageVO<WimoContent> vo){
        // A missing message, missing content or empty arg0 ends the click quietly, though onEvent
        // still returns true. arg0 is cast to String.
        if(vo == null || vo.content == null || TextUtils.isEmpty((String)event.arg0)){
            return;
        }
        WimoContent content = vo.content;
        String arg = (String) event.arg0;
        // Only these two arg values act; any other string causes neither navigation nor tracking.
        // More orders sends flag 1 and package detail sends flag 0.
        if (arg.equals("click_event_more_orders")) {
            Dragon.navigation(mContext, content.moreOrderViewAPPUrl4Buyer).start();
            sendMsgTrack(content.sellerId, content.buyerUserId, 1);
        } else if (arg.equals("click_event_package_detail")) {
            Dragon.navigation(mContext, content.packageViewAPPUrl4Buyer).start();
            sendMsgTrack(content.sellerId, content.buyerUserId, 0);
        }
    }

    private void sendMsgTrack(String sellerId, String buyerId, int flag) {
        Map<String, String> args = new HashMap();
        args.put("_p_slr", sellerId);
        args.put("buyer_uid", buyerId);
        String pageName, controlName;
        // Flag 0 selects the package-detail names; any other value falls to the more-orders
        // branch.
        if (flag == 0) { //package detail
            pageName = "pkgdetail";
            controlName = "singlechat_ordertracking.pkgdetail_click";
        } else { //more orders
            pageName = "moreorders";
            controlName = "singlechat_ordertracking.moreorders_click";
        }
        // pageName is the last spm segment. For flag 0 the segments are a2a0e, single_chat,
        // ordertracking, pkgdetail.
        String spm = MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "ordertracking", pageName);
        MsgTrackUtil.sendOnClickEvent("single_chat", controlName, args, spm);
    }
}
