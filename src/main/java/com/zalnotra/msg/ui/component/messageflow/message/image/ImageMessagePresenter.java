/*
 * Handles two events for image messages. A long click builds a resend-and-delete menu, where
 * resend appears only at status 13. An "aus_get_url" event stores the resolved URL in the
 * message's localData under "realImageUrl". It then saves the message through the
 * BaseMessageService that ServiceBus returns for this identifier.
 */
package com.zalnotra.msg.ui.component.messageflow.message.image;

import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.platform.ServiceBus;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 图片消息Presenter
 *
 */

public class ImageMessagePresenter extends MessagePresenter implements EventListener {
    /**
     * The same identifier is used both to look up the message service and to build the
     * CallContext.
     */
    private String identifier;
    private MessagePresenterHelper helper;

    public ImageMessagePresenter(String identifier, MessagePresenterHelper helper) {
        this.identifier = identifier;
        this.helper = helper;
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_long_click_content":
                onContentLongClick((MessageVO) event.object);
                break;

            case "aus_get_url":
                // The event object must be a MessageVO whose tag is a MessageDO, and arg1 must be
                // the URL String.
                updateImageMessage((MessageDO) ((MessageVO) event.object).tag, (String) event.arg1);
                break;
        }
        return false;
    }

    private void updateImageMessage (MessageDO messageDO, String realUrl) {
        // A null message or an empty URL leaves the message unchanged and makes no service call.
        if(messageDO == null || TextUtils.isEmpty(realUrl)){
            return;
        }
        List<MessageDO> messageDOList = new ArrayList<>();
        // localData is created lazily so the put cannot fail. Other entries are kept, and any
        // earlier "realImageUrl" is overwritten.
        if (messageDO.localData == null) {
            messageDO.localData = new HashMap<>();
        }
        messageDO.localData.put("realImageUrl", realUrl);
        messageDOList.add(messageDO);
        CallContext context = CallContext.obtain(identifier);
        // The update is sent as a one-item list, with null as the second argument.
        ServiceBus.getInstance().get(BaseMessageService.class, identifier).updateMessageList(messageDOList, null, context);
    }

    private void onContentLongClick(final MessageVO<ImageContent> messageVO) {
        MessageDO messageDO = (MessageDO) messageVO.tag;
        List<String> actionList = new ArrayList<>();
        // These lists are parallel: each index pairs an action key with its label, for example
        // ["resend","delete"] at status 13.
        List<String> actionLabelList = new ArrayList<>();
        // status 13: sending failed, can be resent
        if(messageDO.messageStatus == 13) {
            actionList.add("resend");
            actionLabelList.add(helper.getString(R.string.lazada_im_btn_resend));
        }
        actionList.add("delete");
        actionLabelList.add(helper.getString(R.string.lazada_im_btn_delete));

        helper.showMessageOperator(messageDO, actionList, actionLabelList, null);
    }
}
