/*
 * Base class for rich-content message bubbles that show sender information. onCreate builds a
 * BubbleMessageViewHelper with separate left and right layouts, and getType and binding rely on
 * it, so onCreate must run first. On each bind, the class draws the bubble and dividers, using the
 * list stored by onBindMessageVOList. It picks a background from direction and status. It inflates
 * the subclass's content layout into the stub and then lets the subclass fill it. postClickEvent
 * sends the content click event that AbsRichMessagePresenter handles.
 */
package com.zalnotra.msg.ui.component.messageflow.message;

import android.view.ViewGroup;
import android.view.ViewStub;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.List;
import java.util.Map;

public abstract class AbsRichMessageView<RichMessageContent extends RichMessageContentInterface, Holder extends MessageViewHolder> extends MessageView<RichMessageContent, Holder> implements MessageContentConverter<RichMessageContent> {

    /**
     * The list last passed to onBindMessageVOList, used to decide divider visibility; it stays
     * null until that call.
     */
    protected List<MessageVO> messageVOS;
    /**
     * Forwarded to the helper unchanged.
     */
    private String tag;
    protected BubbleMessageViewHelper helper;

    public AbsRichMessageView(String tag) {
        this.tag = tag;
    }

    /**
     * The helper is created here, so getType and onBindViewHolder fail if called before onCreate.
     */
    @Override
    public void onCreate(Host host) {
        super.onCreate(host);
        helper = new BubbleMessageViewHelper(host, getListenerList(),
                R.layout.chatting_item_abs_rich_content_msg_left, R.layout.chatting_item_abs_rich_content_msg_right, tag);
    }

    @Override
    abstract public boolean isSupportType(MessageVO messageVO);

    @Override
    abstract public Holder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getType(MessageVO<RichMessageContent> richMessageContentMessageVO, int i) {
        return helper.getType(richMessageContentMessageVO, i);
    }

    @Override
    public void onBindViewHolder(Holder holder, final MessageVO<RichMessageContent> richMessageContentMessageVO, int i) {
        if (holder == null) {
            return;
        }

        helper.bindBubbleView(holder, richMessageContentMessageVO, i);
        helper.initBubbleDividerVisible(holder, this.messageVOS, i);

        // direction 0: incoming message; status 2: failed
        if (richMessageContentMessageVO.direction == 0) {
            if (richMessageContentMessageVO.status == 2) {
                holder.tvContent.setBackgroundResource(R.drawable.chatfrom_error_bg);
            } else {
                holder.tvContent.setBackgroundResource(R.drawable.chatfrom_bg);
            }
        } else {
            holder.tvContent.setBackgroundResource(R.drawable.chatto_bg);
        }

        // The stub is found only on a row's first bind; inflating replaces it in the hierarchy, so
        // on reuse findViewById returns null and the content is not inflated twice. Any exception
        // from inflating or filling is printed, so one faulty card does not stop the rest of the
        // bind.
        try {
            ViewStub viewStub = holder.tvContent.findViewById(R.id.tv_viewstub_item);
            if (viewStub != null) {
                viewStub.setLayoutResource(getContentLayoutId());
                viewStub.inflate();
            }
            fillMessageView(holder, richMessageContentMessageVO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every bind, after the content layout exists, to put this message's data into the
     * reused row.
     */
    protected abstract void fillMessageView(MessageViewHolder holder, final MessageVO<RichMessageContent> vo);

    /**
     * The layout inflated into the stub once per row.
     */
    protected abstract int getContentLayoutId();

    @Override
    abstract public RichMessageContent convert(Map<String, Object> contents, Map<String, String> localData);

    @Override
    public void onBindMessageVOList(List<MessageVO> messageVOList) {
        this.messageVOS = messageVOList;
    }

    /**
     * Sends a "message_click_content" event carrying the message to each listener, in list order,
     * on the calling thread.
     */
    protected void postClickEvent(MessageVO message) {
        Event<MessageVO<RichMessageContent>> event = new Event<>("message_click_content", message);
        for (EventListener eventListener : getListenerList()) {
            eventListener.onEvent(event);
        }
    }

}
