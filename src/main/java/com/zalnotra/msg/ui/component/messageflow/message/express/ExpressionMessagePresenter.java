/*
 * Builds the long-press menu for one kind of chat message. When a "message_long_click_content"
 * event arrives, it reads the message's status and sends a list of action keys and their localized
 * labels to the helper to show. Resend is offered only at status 13, and delete is always offered.
 */
package com.zalnotra.msg.ui.component.messageflow.message.express;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.List;
import com.taobao.message.opensdk.component.msgflow.message.express.ExpressionContent;

/**
 * 表情消息Presenter
 *
 */

public class ExpressionMessagePresenter extends MessagePresenter implements EventListener {

    /**
     * Set once in the constructor. It supplies localized strings and shows the operator menu.
     */
    private MessagePresenterHelper helper;

    public ExpressionMessagePresenter(MessagePresenterHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onEvent(Event event) {
        // Only the long-click name is handled. Any other event name is ignored, and both cases
        // return false.
        switch (event.name) {
            case "message_long_click_content":
                onContentLongClick((MessageVO) event.object);
                break;
        }

        return false;
    }

    private void onContentLongClick(final MessageVO<ExpressionContent> messageVO) {
        // The view object's tag must be a non-null MessageDO, because its status is read right
        // away.
        MessageDO messageDO = (MessageDO) messageVO.tag;
        // The two lists stay parallel: entry i of actionList is matched by label i. For example,
        // status 13 gives ["resend","delete"], and any other status gives ["delete"].
        List<String> actionList = new ArrayList<>();
        List<String> actionLabelList = new ArrayList<>();
        // status 13: sending failed, can be resent
        if(messageDO.messageStatus == 13) {
            actionList.add("resend");
            actionLabelList.add(helper.getString(R.string.lazada_im_btn_resend));
        }
        actionList.add("delete");
        actionLabelList.add(helper.getString(R.string.lazada_im_btn_delete));

        // Keys and labels are passed together, and the last argument is left null.
        helper.showMessageOperator(messageDO, actionList, actionLabelList, null);
    }
}
