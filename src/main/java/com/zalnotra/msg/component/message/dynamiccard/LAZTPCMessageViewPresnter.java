/*
 * Presents cards that have a pay link and two optional buttons. Content clicks are routed by the
 * marker in event.arg0 to the left button URL, the right button URL or the pay URL, and each URL
 * is opened only when it is non-empty. Every other event goes to the superclass.
 */
package com.zalnotra.msg.component.message.dynamiccard;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import com.zalnotra.nav.Dragon;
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
        String eventName = event.name;
        switch (eventName) {
            case "message_click_content":
                // The object is cast without a check; a null VO or null content makes the chosen
                // handler do nothing, and the event is still reported as handled.
                MessageVO<TPCContent> tpc = (MessageVO<TPCContent>) event.object;
                // arg0 is compared by value with these markers to pick a button. Anything else
                // opens the pay URL.
                if("click_event_tpc_left".equals(event.arg0)){
                    onClickLeft(tpc);
                }else if("click_event_tpc_right".equals(event.arg0)){
                    onClickRight(tpc);
                }else {
                    onClickContent(event, tpc);

                }
                return true;
            default:
                return super.onEvent(event);
        }
    }

    private void onClickContent(Event event, MessageVO<TPCContent> messageVO) {
        if(messageVO != null && messageVO.content != null) {
            // Only a non-empty pay URL is opened; the event itself is not read here.
            if(!TextUtils.isEmpty(messageVO.content.toPayAPPUrl4Buyer)) {
                Dragon.navigation(mContext, messageVO.content.toPayAPPUrl4Buyer).start();
            }
        }
    }
    /**
     * The left and right handlers differ only in which button URL field they open.
     */
    private void onClickLeft(MessageVO<TPCContent> messageVO){
        if(messageVO != null && messageVO.content != null) {
            if(!TextUtils.isEmpty(messageVO.content.buttonLeftUrlAPP)) {
                Dragon.navigation(mContext, messageVO.content.buttonLeftUrlAPP).start();

            }
        }

    }
    private void onClickRight(MessageVO<TPCContent> messageVO){
        if(messageVO != null && messageVO.content != null) {
            if(!TextUtils.isEmpty(messageVO.content.buttonRightUrlAPP)) {
                Dragon.navigation(mContext, messageVO.content.buttonRightUrlAPP).start();

            }
        }

    }

    private void sendMsgTrack(String sellerId, String buyerId) {

        Map<String, String> utArgs = new HashMap<>();
        utArgs.put("_p_slr", sellerId);
        utArgs.put("buyer_uid", buyerId);

        String identifier = "singlechat_orderunpaid.paynow_click", action = "paynow";

        String spm = MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "orderunpaid", action);
        MsgTrackUtil.sendOnClickEvent("single_chat", identifier, utArgs, spm);

    }
}
