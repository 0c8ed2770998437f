/*
 * Base class for rich-content message bubbles without sender information. It follows the same bind
 * path as the sender variant, except that both directions use one no-sender layout and no
 * background is chosen from direction or status. The helper is created in onCreate, which must run
 * before getType or binding. Each bind draws the bubble and dividers, inflates the subclass layout
 * once into the stub, and calls fillMessageView.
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

public abstract class AbsRichMessageViewNoSender<RichMessageContent extends RichMessageContentInterface, Holder extends MessageViewHolder> extends MessageView<RichMessageContent, Holder> implements MessageContentConverter<RichMessageContent> {

    /**
     * Set by onBindMessageVOList and read for divider visibility; it stays null until the first
     * call.
     */
    protected List<MessageVO> messageVOS;
    private String tag;
    protected BubbleMessageViewHelper helper;


    public AbsRichMessageViewNoSender(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(Host host) {
        super.onCreate(host);
        // The same layout is passed for both sides, so incoming and outgoing messages look alike.
        helper = new BubbleMessageViewHelper(host, getListenerList(),
                R.layout.chatting_item_abs_rich_content_msg_no_sender, R.layout.chatting_item_abs_rich_content_msg_no_sender, tag);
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

        // After the first inflate the stub leaves the hierarchy, so reused rows skip inflation and
        // are only refilled. Exceptions from either step are printed and the bind returns
        // normally.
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
     * Runs on every bind to put the current message's data into the inflated content.
     */
    protected abstract void fillMessageView(MessageViewHolder holder, final MessageVO<RichMessageContent> vo);

    /**
     * The layout the stub inflates on a row's first bind.
     */
    protected abstract int getContentLayoutId();

    @Override
    abstract public RichMessageContent convert(Map<String, Object> contents, Map<String, String> localData);

    @Override
    public void onBindMessageVOList(List<MessageVO> messageVOList) {
        this.messageVOS = messageVOList;
    }

    /**
     * Sends a "message_click_content" event with the message to every registered listener in turn.
     */
    protected void postClickEvent(MessageVO message) {
        Event<MessageVO<RichMessageContent>> event = new Event<>("message_click_content", message);
        for (EventListener eventListener : getListenerList()) {
            eventListener.onEvent(event);
        }
    }

}
