/*
 * Handles clicks on pre-sale order cards, which offer two buttons. Pay-now opens button2's buyer
 * URL and view-order opens button1's buyer URL. Each button then sends a tracking event, tagged 0
 * for pay or 1 for view. Every content click is reported as handled, even when nothing is opened.
 */
package com.zalnotra.msg.component.messageflow.message.presale;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleContent;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.taobao.android.nav.Nav;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class PreSaleMessagePresenter extends BaseViewPresenter {

    private SendMessageHandler handler;

    public PreSaleMessagePresenter(Context mContext, SendMessageHandler handler) {
        super(mContext);
        this.handler = handler;
    }

    @Override
    public boolean onEvent(Event event) {
        MessageVO<PreSaleContent> contentvo;
        switch (event.name) {
            case "message_click_content":

                contentvo = (MessageVO<PreSaleContent>) event.object;
                onClickEvent(event,contentvo);
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }

    private void onClickEvent(Event event, MessageVO<PreSaleContent> contentvo) {
        // A null message or an empty action tag ends here without any effect; unknown action tags
        // also fall through both branches and do nothing.
        if(contentvo == null || TextUtils.isEmpty((String)event.arg0)) {
            return;
        }

        String action = (String)event.arg0;
        if(action.equals("click_event_presale_paynow")) {
            // An empty pay URL skips both navigation and tracking; the view-order branch below
            // follows the same rule.
            if(TextUtils.isEmpty(contentvo.content.button2UrlAppBuyer)) {
                return;
            }
            Nav.from(mContext).toUri(contentvo.content.button2UrlAppBuyer);
            sendMsgTrack(0,contentvo);
        } else if(action.equals("click_event_presale_vieworder")) {
            if(TextUtils.isEmpty(contentvo.content.button1UrlAppBuyer)) {
                return;
            }
            Nav.from(mContext).toUri(contentvo.content.button1UrlAppBuyer);
            sendMsgTrack(1,contentvo);
        }
    }

    /**
     * 发送埋点
     */
    private void sendMsgTrack(int action, MessageVO<PreSaleContent> contentvo) {
        // Any failure while building or sending the event is caught and printed, so a tracking
        // error cannot break the click that has already navigated.
        try {
            Map<String, String> ext = new HashMap<>();
            ext.put("_p_slr", contentvo.content.masterUserId);
            ext.put("order_id", contentvo.content.orderId);
            // An action of 0 selects the pay control name and the "pay" spm segment; any other
            // value selects view, so 1 gives the view_click control and the "view" segment.
            String controlName = action == 0 ? "lazada.im.singlechat_presalecard.pay_click" : "lazada.im.singlechat_presalecard.view_click";
            String actionName = action == 0 ? "pay" : "view";
            MsgTrackUtil.sendOnClickEvent("single_chat", controlName, ext, MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "presale_card", actionName));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
