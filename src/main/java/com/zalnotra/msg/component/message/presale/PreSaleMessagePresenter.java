/*
 * Handles content clicks on presale message cards. onEvent picks out the "message_click_content"
 * event and passes it to onClickEvent, which reads a button tag from arg0 and opens one of two
 * buyer URLs on the PreSaleContent. sendMsgTrack then reports the click. The pay-now tag uses
 * button2UrlAppBuyer and reports action type 0, and the view-order tag uses button1UrlAppBuyer and
 * reports type 1. Other event names go to the base presenter.
 */
package com.zalnotra.msg.component.message.presale;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleContent;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.zalnotra.nav.Dragon;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class PreSaleMessagePresenter extends BaseViewPresenter {

    private SendMessageHandler handler;

    public PreSaleMessagePresenter(Context context, SendMessageHandler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO<PreSaleContent> message = (MessageVO<PreSaleContent>) event.object;
                onClickEvent(event, message);
                break;
            default:
                return super.onEvent(event);
        }
        // Returning true marks the click as consumed, even when onClickEvent returned early
        // without navigating.
        return true;
    }

    private void onClickEvent(Event event, MessageVO<PreSaleContent> message) {
        // arg0 carries the button tag; a null message or an empty tag ends handling with no
        // navigation and no tracking.
        if (message == null || TextUtils.isEmpty((String) event.arg0)) {
            return;
        }
        String eventTag = (String) event.arg0;
        if (eventTag.equals("click_event_presale_paynow")) {
            // An empty URL skips both navigation and tracking, so a click on a card without this
            // link records nothing.
            if (TextUtils.isEmpty(message.content.button2UrlAppBuyer)){
                return;
            }
            Dragon.navigation(mContext, message.content.button2UrlAppBuyer).start();
            sendMsgTrack(0, message);
        } else if (eventTag.equals("click_event_presale_vieworder")) {
            if (TextUtils.isEmpty(message.content.button1UrlAppBuyer)){
                return;
            }
            Dragon.navigation(mContext, message.content.button1UrlAppBuyer).start();
            sendMsgTrack(1, message);
        }

    }

    /**
     * actionType 0 maps to action "pay" and the pay_click event name; any other value, such as 1,
     * maps to "view" and view_click. Any Throwable from building or sending the event is printed
     * and swallowed, so a tracking failure does not escape into click handling.
     */
    private void sendMsgTrack(int actionType, MessageVO<PreSaleContent> message) {
        try {
            Map param = new HashMap<String, String>();
            param.put("_p_slr", message.content.masterUserId);
            param.put("order_id", message.content.orderId);
            String action = actionType == 0 ? "pay" : "view";
            String name = actionType == 0 ? "lazada.im.singlechat_presalecard.pay_click" : "lazada.im.singlechat_presalecard.view_click";
            MsgTrackUtil.sendOnClickEvent("single_chat",
                    name,
                    param,
                    MsgTrackUtil.assembleSpm("a2a0e", "single_chat",
                            "presale_card", action));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
