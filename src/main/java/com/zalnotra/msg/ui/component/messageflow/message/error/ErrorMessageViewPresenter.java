/*
 * Handles events for error message rows. Only "message_long_click_content" is acted on: it opens
 * an operation menu through the helper, with "delete" always present and "resend" placed first
 * when the message status is 13. onEvent returns false for every event.
 */
package com.zalnotra.msg.ui.component.messageflow.message.error;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.List;

public class ErrorMessageViewPresenter extends MessagePresenter implements EventListener {

    private MessagePresenterHelper helper;

    public ErrorMessageViewPresenter(MessagePresenterHelper helper) {
        this.helper = helper;
    }
    @Override
    public boolean onEvent(Event event) {

        switch (event.name){
            case "message_long_click_content":
                onContentLongClick((MessageVO) event.object);
                break;
        }
        return false;
    }


    private void onContentLongClick(final MessageVO messageVO){
        MessageDO messageDO = (MessageDO) messageVO.tag;
        // flags and options are parallel lists: the flag at index i matches the label at index i,
        // so they must always be appended together.
        List<String> flags = new ArrayList<>();
        List<String> options = new ArrayList<>();
        // status 13: sending failed, offer a resend
        if(messageDO.messageStatus == 13) {
            flags.add("resend");
            options.add(helper.getString(R.string.lazada_im_btn_resend));
        }
        flags.add("delete");
        options.add(helper.getString(R.string.lazada_im_btn_delete));
        List<String> colors = null;
        // null is passed for the colour list, so the helper gets no per-option colours.
        helper.showMessageOperator(messageDO, flags, options, null);
    }
}
