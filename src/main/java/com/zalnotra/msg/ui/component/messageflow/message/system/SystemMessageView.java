/*
 * Renders system-tip messages in the message flow and turns phone numbers and web links in their
 * text into tappable spans. The host calls isSupportType and getType to route a message here,
 * onCreateViewHolder builds the row, and onBindViewHolder fills it on each bind. convert builds
 * the SystemContent that binding later reads. Phone taps are broadcast as events to the registered
 * listeners, while web link taps go to the PageHandler given at construction.
 */
package com.zalnotra.msg.ui.component.messageflow.message.system;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.BaseMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.component.messageflow.message.text.LongClickableSpan;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;

import java.util.Map;

public class SystemMessageView extends BaseMessageView<SystemContent, MessageViewHolder> implements MessageContentConverter<SystemContent> {

    public static final String PLUGIN_NAME = "SystemMessageView";
    private static final String TAG = "SystemMessageView";

    /**
     * Opens http and https links tapped in bound text; if null, link taps do nothing.
     */
    private PageHandler pageHandler;
    /**
     * Compared with "lzdMall" at bind time to switch the text colour to white.
     */
    private String tag;

    public SystemMessageView(PageHandler pageHandler, String tag) {
        this.pageHandler = pageHandler;
        this.tag = tag;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        // Only messages whose type string is exactly "2" are handled here; a null message is
        // rejected before any field is read.
        return TextUtils.equals(messageVO.type, String.valueOf(2));
    }

    private int type = -1;

    @Override
    public int getType(MessageVO dataObject, int pos) {
        // Allocated from the host on the first call and then reused, so every message this
        // instance renders shares one view type whatever the data or position.
        if (type == -1) {
            type = getHost().allocateType();
        }
        return type;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentview = LayoutInflater.from(getHost().getViewContext()).inflate(
            R.layout.chatting_item_msg_system_tips, parent, false);
        MessageViewHolder viewHolder = new MessageViewHolder(contentview);
        viewHolder.tvSendTime = (TextView) contentview.findViewById(R.id.tv_sendtime);
        // The send-time label in the shared layout is always hidden for system tips.
        viewHolder.tvSendTime.setVisibility(View.GONE);
        viewHolder.tvContent = contentview.findViewById(R.id.tv_chatcontent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final MessageVO<SystemContent> messageVO, int pos) {
        if (holder == null) {
            return;
        }
        // Reset first, so a recycled holder does not stay clickable even when the message has no
        // content and binding stops early.
        holder.tvContent.setClickable(false);
        if (messageVO.content == null) {
            return;
        }
        final String originalContent = messageVO.content.content;
        try {
            String content = "";
            // Null or empty text becomes "" so the pattern checks below never see null. Other text
            // is trimmed so that surrounding spaces do not spoil the whole-string phone and e-mail
            // matches.
            if (TextUtils.isEmpty(originalContent)) {
                content = "";
            } else {
                content = originalContent.trim();
            }
            // 包含手机、邮箱、网址等，链接化
            TextView textView = (TextView) holder.getView(R.id.tv_chatcontent);
            // Auto-linking is turned on only when the whole text is a phone number or e-mail
            // address, or when it contains "http" anywhere. A sentence with a phone number inside
            // it and no "http" gets mask 0 and no links.
            if (Patterns.PHONE.matcher(content).matches()
                || content.contains("http") || content.contains("https")
                || Patterns.EMAIL_ADDRESS.matcher(content).matches()) {
                textView.setAutoLinkMask(Linkify.ALL);
            } else {
                textView.setAutoLinkMask(0);
            }

            // With the mask set, this setText lets the platform linkify the text, which is where
            // the URLSpans read below come from.
            textView.setText(content);
            SpannableStringBuilder spannable = new SpannableStringBuilder(textView.getText());
            // URLSpan extends ClickableSpan, so the second query also returns every URL span; the
            // phone check below filters them by the text they cover.
            final URLSpan[] urls = spannable.getSpans(0, textView.getText().length(), URLSpan.class);
            ClickableSpan[] clickableSpans = spannable.getSpans(0, textView.getText().length(), ClickableSpan.class);
            if (urls.length > 0 || clickableSpans.length > 0) {
                for (ClickableSpan span : clickableSpans) {
                    final int start = spannable.getSpanStart(span);
                    final int end = spannable.getSpanEnd(span);
                    int flag = spannable.getSpanFlags(span);
                    final String clickContent = spannable.subSequence(start, end).toString();
                    MessageLog.d(TAG, "onClick [" + clickContent + "]");
                    // Only spans whose covered text is a phone number get a wrapper. The wrapper
                    // is added over the same range with the same flags, so the original span stays
                    // in place beside it.
                    if (Patterns.PHONE.matcher(clickContent).matches()) {
                        LongClickableSpan longClickableSpan = new LongClickableSpan() {
                            @Override
                            public void onLongClick(View view) {

                            }

                            @Override
                            public void onClick(View paramView) {
                                MessageLog.d(TAG, "phone num clicked");
                                for (EventListener eventListener: getListenerList()) {
                                    Event<MessageVO> event = new Event<MessageVO>("message_click_span", messageVO);
                                    // Code 100, with the number in arg1, tells listeners which
                                    // kind of span was tapped and what it holds.
                                    event.arg0 = 100;
                                    event.arg1 = clickContent;
                                    eventListener.onEvent(event);
                                }
                            }
                        };
                        spannable.setSpan(longClickableSpan, start, end, flag);
                    }
                }

                for (final URLSpan urlSpan : urls) {
                    // Only http and https URIs get a handler span; mailto, tel and other schemes
                    // keep just the platform span.
                    final Uri uri = Uri.parse(urlSpan.getURL());
                    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                        int end = spannable.getSpanEnd(urlSpan);
                        int start = spannable.getSpanStart(urlSpan);
                        int flag = spannable.getSpanFlags(urlSpan);
                        // A span that is no longer attached to the builder reports -1 for its
                        // start or end and is skipped.
                        if (end == -1 || start == -1) {
                            continue;
                        }
                        LongClickableSpan ourSpan = new LongClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                if (pageHandler != null) {
                                    pageHandler.open(new PageInfo(uri, null), null);
                                }
                            }

                            @Override
                            public void onLongClick(View view) {

                            }
                        };

                        spannable.setSpan(ourSpan, start, end, flag);
                    }
                }
            }
            textView.setText(spannable);
            if ("lzdMall".equals(tag)) {
                ((TextView) holder.tvContent).setTextColor(
                    holder.tvContent.getContext().getResources().getColor(com.zalnotra.pdp.R.color.white));
            }
            ((TextView) holder.tvContent).setText(spannable);
            ((TextView) holder.tvContent).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // Any failure during binding is swallowed and the row keeps whatever it already
            // showed; the trace is printed only in debug builds.
            if (Env.isDebug()) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public SystemContent convert(Map<String, Object> dxContent, Map<String, String> ext) {
        // Reads the "txt" and "activeContent" entries of the map. A missing key yields null, and a
        // value that is not a String throws ClassCastException.
        return new SystemContent((String) dxContent.get("txt"),(String) dxContent.get("activeContent"));
    }
}
