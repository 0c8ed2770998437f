/*
 * Generic base for rich-message presenters, typed by their content. It takes the content out of
 * click and long-click events and passes it to overridable hooks, which do nothing by default.
 */
package com.zalnotra.msg.component.messageflow.message.base;

import android.content.Context;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

public abstract class  AbsMessageViewPresenter<RichMessageContent extends RichMessageContentInterface> extends MessagePresenter implements EventListener {

    protected Context mContext;


    public AbsMessageViewPresenter(Context context) {
        this.mContext = context;

    }

    /**
     * Always returns false, so the event is never reported as consumed, even after a hook has run.
     */
    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO<RichMessageContent> messageVO1 = (MessageVO<RichMessageContent>) event.object;
                // A null message skips the hook, but a null content is still passed to it.
                if(messageVO1 != null) {
                    RichMessageContent content = messageVO1.content;
                    onClickContent(content);
                }
                break;
            case "message_long_click_content":
                MessageVO<RichMessageContent> messageVO2 = (MessageVO<RichMessageContent>) event.object;
                if(messageVO2 != null) {
                    RichMessageContent content = messageVO2.content;
                    onLongClickContent(content);
                }
            default:
        }
        return false;
    }


    /**
     * Subclasses override this to react to a tap; content may be null.
     */
    protected void onClickContent(RichMessageContent content) {

    }

    protected void onLongClickContent(RichMessageContent content) {

    }
}
