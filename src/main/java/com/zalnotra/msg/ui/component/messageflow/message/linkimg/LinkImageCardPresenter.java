/*
 * Handles events from the link image card: a long press opens an operation menu for the message,
 * and a resolved image URL is saved back into the stored message. The view posts "aus_get_url"
 * with the message and the URL. updateImageMessage puts that URL under "realImageUrl" in the
 * message's localData and saves it through the message service for this identifier. The card
 * view's map converter reads it back from there.
 */
package com.zalnotra.msg.ui.component.messageflow.message.linkimg;

import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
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

public class LinkImageCardPresenter extends MessagePresenter implements
        EventListener {

    private String identifier;
    private MessagePresenterHelper helper;

    public LinkImageCardPresenter(String identifier, MessagePresenterHelper helper) {
        this.identifier = identifier;
        this.helper = helper;
    }

    /**
     * Dispatches on the event name and ignores other names; false is returned for every event,
     * whichever branch runs.
     */
    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_long_click_content":
                onContentLongClick((MessageVO<ImageContent>) event.object);
                break;
            case LinkImageCardView.AUS_MESSAGE_GET_REALURL_EVENT:
                // The event object's tag must be a MessageDO and arg1 the URL string, as postEvent
                // in the card view sets them; other types throw ClassCastException.
                updateImageMessage((MessageDO) (((MessageVO<LinkImageContent>) event.object).tag), (String) event.arg1);
                break;
        }
        return false;
    }

    /**
     * Does nothing for a null message or an empty URL; localData is created when absent so the put
     * cannot fail on null.
     */
    private void updateImageMessage(MessageDO messageDO, String realImageUrl) {
        if (null != messageDO && !TextUtils.isEmpty(realImageUrl)) {
            List<MessageDO> messageDOs = new ArrayList<>();
            if (messageDO.localData == null) {
                messageDO.localData = new HashMap<>();
            }
            messageDO.localData.put("realImageUrl", realImageUrl);
            messageDOs.add(messageDO);
            CallContext context = CallContext.obtain(identifier);
            ServiceBus.getInstance().get(BaseMessageService.class, identifier).updateMessageList(messageDOs, null, context);
        }

    }

    /**
     * The two lists stay parallel, each option key matching the label at the same index: with
     * status 13 the menu is resend then delete, otherwise delete alone.
     */
    private void onContentLongClick(final MessageVO<ImageContent> vo) {
        MessageDO messageDO = (MessageDO) vo.tag;
        List<String> optionTypeList = new ArrayList<>();
        List<String> optionList = new ArrayList<>();
        // status 13: sending failed, so resending is offered
        if (messageDO.messageStatus == 13) {
            optionTypeList.add("resend");
            optionList.add(helper.getString(R.string.lazada_im_btn_resend));
        }
        optionTypeList.add("delete");
        optionList.add(helper.getString(R.string.lazada_im_btn_delete));
        helper.showMessageOperator(messageDO, optionTypeList, optionList, null);
    }
}
