/*
 * Presenter for rich message cards that reacts to the click and long-click events posted by their
 * views. onEvent dispatches on the event name. A click on WimoContent opens an order page chosen
 * by the operation type. A long click builds a menu of resend, shown only for failed messages, and
 * delete, then hands it to the helper's operation dialog.
 */
package com.zalnotra.msg.ui.component.messageflow.message;

import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoContent;
import com.zalnotra.msg.utils.RouterHelper;
import com.taobao.android.nav.Nav;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.List;

public class AbsRichMessagePresenter<RichMessageContent extends RichMessageContentInterface> extends MessagePresenter implements EventListener {

    /**
     * Supplies the context, string lookup and the operation dialog.
     */
    protected MessagePresenterHelper helper;

    public AbsRichMessagePresenter(MessagePresenterHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns false for every event. Names other than the two content events are ignored. The
     * casts assume the event object is a MessageVO and that arg0 of a click is a String.
     */
    @Override
    public boolean onEvent(Event event) {
        String eventType = event.name;
        switch (eventType) {
            case "message_click_content":
                MessageVO<RichMessageContent> vo = (MessageVO<RichMessageContent>) event.object;
                String operationType = (String) event.arg0;
                onContentClick(vo, operationType);
                break;
            case "message_long_click_content":
                MessageVO<RichMessageContent> vo2 = (MessageVO<RichMessageContent>) event.object;
                onContentLongClick(vo2);
                break;
        }
        return false;
    }

    /**
     * Only WimoContent is handled, and other content types do nothing. "More orders" opens a fixed
     * order-management page. "Package detail" builds an order page URL from the card's order id,
     * normalises it with UrlCheckUtil, and then navigates.
     */
    protected void onContentClick(MessageVO<RichMessageContent> vo, String operationType) {
        RichMessageContent content = vo.content;
        if (content instanceof WimoContent) {
            if (TextUtils.equals(operationType, "click_event_more_orders")) {
                Nav.from(helper.getContext()).toUri("https://my-m.shop.example/order-reseller/order-management?wh_weex=true");
            } else if (TextUtils.equals(operationType, "click_event_package_detail")) {
                String odpUrl = RouterHelper.createODPUrl(helper.getContext(), ((WimoContent) content).orderId);
                odpUrl = UrlCheckUtil.ensureHttpFormat(odpUrl);
                Nav.from(helper.getContext()).toUri(odpUrl);
            }
        }
    }

    /**
     * The view's tag must be the MessageDO. A message with status 13 gets the menu [resend,
     * delete]; any other status gets [delete]. No listener is passed, because the menu holds only
     * built-in keys, which the dialog handles without one.
     */
    protected void onContentLongClick(final MessageVO<RichMessageContent> content) {
        MessageDO message = (MessageDO) content.tag;
        List<String> opSrcList = new ArrayList<>();
        List<String> opNameSrcList = new ArrayList<>();
        // status 13: sending failed
        if (message.messageStatus == 13) {
            opSrcList.add(MessagePresenterHelper.OP_RESEND);
            opNameSrcList.add(helper.getString(R.string.lazada_im_btn_resend));
        }

        opSrcList.add(MessagePresenterHelper.OP_DELETE);
        opNameSrcList.add(helper.getString(R.string.lazada_im_btn_delete));
        helper.showMessageOperator(message, opSrcList, opNameSrcList, null);
    }
}
