/*
 * Base presenter for message items with typed rich content: onEvent unwraps the MessageVO carried
 * by click and long-click events and passes its content to overridable hooks that do nothing by
 * default.
 */
package com.zalnotra.msg.component.message.base;

import android.content.Context;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

public abstract class AbsMessageViewPresenter<RichMessageContent extends RichMessageContentInterface> extends MessagePresenter implements EventListener {

    protected Context mContext;

    public AbsMessageViewPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onEvent(Event event) {
        String eventName = event.name;
        switch (eventName) {
            case "message_click_content":
                // The cast is only checked against MessageVO; a wrong content type fails later,
                // when a subclass uses it as RichMessageContent. A null object skips the hook.
                MessageVO<RichMessageContent> messageVO = (MessageVO<RichMessageContent>) event.object;
                if (messageVO != null) {
                    onClickContent(messageVO.content);
                }
                break;
            case "message_long_click_content":
                messageVO = (MessageVO<RichMessageContent>) event.object;
                if (messageVO != null) {
                    onLongClickContent(messageVO.content);
                }
                break;
        }

        // Returns false for every event, handled or not.
        return false;
    }

    /**
     * MessageViewItem's content view clicked
     */
    protected void onClickContent(RichMessageContent richMessageContent) {

    }

    /**
     * MessageViewItem's content view long clicked
     */
    protected void onLongClickContent(RichMessageContent richMessageContent) {

    }
}
