/*
 * Handles events for rich card messages. On a long press of the content, it builds an operation
 * menu and asks the helper to show it for the message. The menu always has delete, with resend
 * placed first when the message failed to send. Action keys and display titles are kept in
 * parallel lists in the same order.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rich;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.List;

public class RichMessageViewPresenter extends MessagePresenter implements EventListener {
    private MessagePresenterHelper helper;

    public RichMessageViewPresenter(MessagePresenterHelper controller) {
        this.helper = controller;
    }

    @Override
    public boolean onEvent(Event event) {
        // Only message_long_click_content is acted on, and onEvent returns false in every case.
        String type = event.name;
        switch (type) {
            case "message_long_click_content":
                MessageVO<RichContent> message = (MessageVO<RichContent>) event.object;
                onContentLongClick(message);
                break;
        }
        return false;
    }

    private void onContentLongClick(final MessageVO<RichContent> messageContent) {
        // The MessageDO stored in the message's tag supplies the send status and is passed on to
        // the menu.
        MessageDO messageDO = (MessageDO)messageContent.tag;
        List<String> data = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // 13: message failed to send
        if(messageDO.messageStatus == 13){
          data.add("resend");
          titles.add(helper.getString(R.string.lazada_im_btn_resend));
        }
        data.add("delete");
        titles.add(helper.getString(R.string.lazada_im_btn_delete));
        helper.showMessageOperator(messageDO, data, titles, null);
    }
}
