/*
 * Renders plain text chat messages in a message list. It claims messages whose type string is "1",
 * builds their content from raw message maps, and binds each one into a bubble view holder.
 * onCreate must run before getType or onCreateViewHolder, because it builds the bubble helper
 * those methods delegate to, using the tag given at construction. Binding sets the background and
 * shows or hides the translation rows. It then turns phone numbers and web links into clickable
 * spans that notify listeners or open pages through the page handler, swaps bracketed emoji codes
 * for images, and toggles the flag icons.
 */
package com.zalnotra.msg.ui.component.messageflow.message.text;

import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.zalnotra.msg.ui.component.messageflow.message.BaseMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.ExpressionUtil;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One object serves both as the converter that parses raw maps into TextContent and as the view
 * that displays it.
 */
public class TextMessageView extends BaseMessageView<TextContent, MessageViewHolder> implements MessageContentConverter<TextContent> {

    private static final String TAG = "TextMessageView";

    private BubbleMessageViewHelper helper;
    /**
     * The biz type passed to the helper and compared during binding. It stays empty when the
     * one-argument constructor is used.
     */
    private String tag = "";
    private PageHandler pageHandler;
    /**
     * Matches the shortest run from '[' to the next ']'. For example, "hi [smile] and [ok]" yields
     * "[smile]" and "[ok]". The same pattern is used for both the translated text and the main
     * text.
     */
    final Pattern emojiPatten = Pattern.compile("\\[.*?\\]",Pattern.CASE_INSENSITIVE);
    public TextMessageView(PageHandler pageHandler){
        this.pageHandler = pageHandler;
    }

    public TextMessageView(PageHandler pageHandler,String bizType){
        this.pageHandler = pageHandler;
        tag = bizType;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // The helper keeps both the left and right layouts and the listener list, and getType and
        // onCreateViewHolder delegate to it. Calling either of them before onCreate leaves the
        // helper null.
        this.helper = new BubbleMessageViewHelper(host, getListenerList(), R.layout.chatting_item_msg_text_left, R.layout.chatting_item_msg_text_right,tag);

    }

    @Override
    public boolean isSupportType(MessageVO dataObject) {
        // A null message is never claimed by this view.
        if (dataObject == null) {
            return false;
        }
        // The type is compared as a string, so a null type or "01" does not match.
        return TextUtils.equals(String.valueOf(1), dataObject.type);
    }

    @Override
    public int getType(MessageVO<TextContent> dataObject, int position) {
        return helper.getType(dataObject, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder messageViewHolder = helper.createViewHolder(parent, viewType);
        // The long-click listener is attached once when the holder is created, not on every bind.
        messageViewHolder.getView(R.id.tv_chatcontent_real).setOnLongClickListener(helper.getContentLongClickListener());

        return messageViewHolder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final MessageVO<TextContent> messageVO, int position) {

        // With a null holder the method does nothing at all.
        if (holder != null) {
            helper.bindBubbleView(holder, messageVO, position);
            helper.initBubbleDividerVisible(holder, messageDOS, position);
            // This runs after bindBubbleView, so any tag that call placed on tvContent is the one
            // copied onto the real content view.
            holder.getView(R.id.tv_chatcontent_real).setTag(holder.tvContent.getTag());
            // Only the one special biz tag gets the mall background. Every other tag gets the
            // other drawable in both status branches.
            if ("lzdMall".equals(tag)) {
                holder.tvContent.setBackgroundResource(R.drawable.chatfrom_mall_bg_text);
            } else {
                if(messageVO.status == 2){
                    holder.tvContent.setBackgroundResource(R.drawable.chatfrom_bg_text);
                }else {
                    holder.tvContent.setBackgroundResource(R.drawable.chatfrom_bg_text);
                }
            }
            // Returning here leaves the bubble and background bound, but the text, translation and
            // flag views keep whatever they already showed.
            if(messageVO.content == null){
                return;
            }
            String content = messageVO.content.title;
            try {
                // A null or empty title becomes "". Any other title is trimmed, because the
                // whole-string phone and email matches below would fail on surrounding spaces.
                if (TextUtils.isEmpty(content)) {
                    content = "";
                } else {
                    content = content.trim();
                }

                // With the translation config open, the rows hide when there is no translated
                // text, or when the app is not the seller app and direction is 0. Otherwise they
                // show only if TranslationUtil also reports translation as open.
                if(ConfigManager.getInstance().isOpenTranslation()){
                    if(TextUtils.isEmpty(messageVO.content.translateText)){
                        hideTranslationView(holder);
                    }else {
                        if(!ConfigManager.getInstance().isSellerApp() && messageVO.direction == 0){
                            hideTranslationView(holder);
                        }else {
                            TextView tv = (TextView) holder.getView(R.id.tv_chatcontent_translation);
                            // The translation is wrapped in a SpannableString so dealExpression
                            // can attach its spans in place before setText.
                            SpannableString translateText = new SpannableString(messageVO.content.translateText);
                            //设置emoji表情
                            ExpressionUtil.dealExpression(tv.getContext(), translateText, emojiPatten);
                            tv.setText(translateText);

                            if(TranslationUtil.isOpentranslation()){
                                showTranslationView(holder);
                            }else {
                                hideTranslationView(holder);
                            }

                        }

                    }

                }else {
                    // With the config off, visibility depends only on direction, the app kind and
                    // whether translated text exists. TranslationUtil is not consulted on this
                    // path.
                    if((messageVO.direction == 0 && !ConfigManager.getInstance().isSellerApp())){
                        holder.setVisibility(R.id.tv_chatcontent_translation, View.GONE)
                                .setVisibility(R.id.tv_chatcontent_place_holder, View.GONE)
                                .setVisibility(R.id.tv_chatcontent_translation_src, View.GONE);
                    }else {
                        if(!TextUtils.isEmpty(messageVO.content.translateText)){
                            TextView tv = (TextView) holder.getView(R.id.tv_chatcontent_translation);
                            if(!TextUtils.isEmpty(messageVO.content.translateText)){
                                SpannableString translateText = new SpannableString(messageVO.content.translateText);
                                //设置emoji表情
                                ExpressionUtil.dealExpression(tv.getContext(), translateText, emojiPatten);
                                tv.setText(translateText);
                            }

                            holder.setVisibility(R.id.tv_chatcontent_translation, View.VISIBLE)
                                    .setVisibility(R.id.tv_chatcontent_place_holder, View.VISIBLE)
                                    .setVisibility(R.id.tv_chatcontent_translation_src, View.VISIBLE);

                        }else {
                            holder.setVisibility(R.id.tv_chatcontent_translation, View.GONE)
                                    .setVisibility(R.id.tv_chatcontent_place_holder, View.GONE)
                                    .setVisibility(R.id.tv_chatcontent_translation_src, View.GONE);
                        }

                    }


                }


                // The layout's content view must be a ClickableTextView. Any other type throws
                // here, and the catch below skips the rest of the binding.
                final ClickableTextView tv =  (ClickableTextView) holder.getView(R.id.tv_chatcontent_real);
                setTextViewColor(messageVO, tv);
                //匹配链接为url
                if (Patterns.PHONE.matcher(content).matches() || content.contains("http") || content.contains("https") || Patterns.EMAIL_ADDRESS.matcher(content).matches()){
                    // The mask has to be set before setText, because TextView applies auto-links
                    // while setting the text.
                    tv.setAutoLinkMask(Linkify.ALL);
                }else {
                    tv.setAutoLinkMask(0);
                }
                tv.setText(content);
                // The builder copies the text and its URLSpans so new spans can be added and the
                // result set back on the view.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tv.getText());
                final URLSpan[] spans = spannableStringBuilder.getSpans(0, tv.getText().length(), URLSpan.class);
                // URLSpan is a ClickableSpan, so this array also holds every URLSpan found above.
                final ClickableSpan[] clickSpans = spannableStringBuilder.getSpans(0, tv.getText().length(), ClickableSpan.class);
                if (spans.length > 0 || clickSpans.length > 0) {

                    for (ClickableSpan span : clickSpans){
                        int start = spannableStringBuilder.getSpanStart(span);
                        int end = spannableStringBuilder.getSpanEnd(span);
                        int flags = spannableStringBuilder.getSpanFlags(span);
                        // This is the visible text under the span, not the span's URL, so the
                        // phone check runs on what the user sees.
                        final String url = spannableStringBuilder.subSequence(start, end).toString();
                        MessageLog.d(TAG, "onClick ["+ url + "]");
                        // For a phone number, a new span is laid over the same range with the same
                        // flags. The span already there stays in place.
                        if(Patterns.PHONE.matcher(url).matches()){
                            LongClickableSpan longClickableSpan = new LongClickableSpan() {
                                @Override
                                public void onLongClick(View view) {

                                }

                                @Override
                                public void onClick(View paramView) {
                                    MessageLog.d(TAG, "phone num clicked");
                                    // Each listener gets its own Event, with arg0 set to 100 and
                                    // arg1 set to the number text.
                                    for (EventListener listener : getListenerList()){
                                        Event event = new Event("message_click_span", messageVO);
                                        event.arg0 = 100;
                                        event.arg1 = url;
                                        listener.onEvent(event);
                                    }


                                }
                            };
                            spannableStringBuilder.setSpan(longClickableSpan,start,end,flags);

                        }
                    }
                    
                    // Only http and https URIs get the custom span. Other schemes added by
                    // Linkify, such as mailto or tel, keep their default spans.
                    for (final URLSpan urlSpan : spans) {

                        final Uri uri = Uri.parse(urlSpan.getURL());
                        boolean isWebUrl = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
                        if (isWebUrl) {
                            int end = spannableStringBuilder.getSpanEnd(urlSpan);
                            int start = spannableStringBuilder.getSpanStart(urlSpan);
                            int flags = spannableStringBuilder.getSpanFlags(urlSpan);
                            // A start or end of -1 means the span is no longer attached, so no
                            // span is added.
                            if(start != -1 && end != -1){
                                LongClickableSpan longClickableSpan = new LongClickableSpan() {
                                    @Override
                                    public void onLongClick(View paramView) {
                                    }

                                    @Override
                                    public void onClick(View view) {   
                                            // The click records a tracking event with the URL and
                                            // the message id when a code exists, then opens the
                                            // parsed URI through the page handler. With no page
                                            // handler, only the tracking runs.
                                            Map<String, String> args  = new HashMap();
                                            if(urlSpan != null){
                                                args.put("url", urlSpan.getURL());
                                            }
                                            if(messageVO != null){
                                                Code code = messageVO.code;
                                                if(code != null){
                                                    args.put("msgId", code.getId());
                                                }
                                            }
                                            LazUTTrackUtil.commitClickEvent("single_chat","singlechat_url_click",args);
                                            if(pageHandler != null){
                                                PageInfo pageInfo = new PageInfo(uri, null);
                                                pageHandler.open(pageInfo, null);
                                            }
                                    }
                                };
                                spannableStringBuilder.setSpan(longClickableSpan, start, end, flags);
                            }

                        }

                    }
                    // The view text is replaced only when at least one span was found. Otherwise
                    // the auto-linked text from the earlier setText stays.
                    tv.setText(spannableStringBuilder);

                }

                // Runs only when the text has a '[' anywhere and a ']' past index 0; their order
                // is not checked, so "a]b[" passes and the pattern then finds nothing. The copy
                // keeps the spans already on the text, so the link spans set above stay alongside
                // what dealExpression adds.
                if(!TextUtils.isEmpty(tv.getText().toString()) && tv.getText().toString().indexOf("[") >= 0 && tv.getText().toString().indexOf("]") > 0){
                    // This copy is built from the current view text, so it includes any spans set
                    // just above.
                    SpannableString text = new SpannableString(tv.getText());
                    //设置emoji表情
                    ExpressionUtil.dealExpression(tv.getContext(), text, emojiPatten);
                    tv.setText(text);
                }

                // Both flag views are hidden first, so a holder reused from a flagged message does
                // not keep showing its icon.
                ImageView ivQAndA = holder.ivQAndAIconLeft;
                if(ivQAndA != null){
                    ivQAndA.setVisibility(View.GONE);
                }

                RelativeLayout rlQaADesc = holder.rlQAndARootRight;
                if(rlQaADesc != null){
                    rlQaADesc.setVisibility(View.GONE);
                }

                String flag = messageVO.content.flag;
                if(!TextUtils.isEmpty(flag)){
                    // When direction is 1, the left icon shows. Any other direction shows the
                    // right group, but only if the description view is already visible. In both
                    // cases a flag of "1" gets the red drawable and any other non-empty flag gets
                    // the grey one.
                    if(messageVO.direction == 1 && holder.ivQAndAIconLeft != null){
                        holder.ivQAndAIconLeft.setVisibility(View.VISIBLE);
                        if(TextUtils.equals("1",flag)){
                            holder.ivQAndAIconLeft.setBackgroundResource(R.drawable.icon_question_red);
                        }else {
                            holder.ivQAndAIconLeft.setBackgroundResource(R.drawable.icon_question_grey);
                        }
                    }else {
                        if(holder.rlQAndARootRight != null
                                && holder.tvDescContent != null
                                && holder.tvDescContent.getVisibility() == View.VISIBLE){
                            holder.rlQAndARootRight.setVisibility(View.VISIBLE);
                            if(holder.ivQAndAIconRight != null){
                                if(TextUtils.equals("1",flag)){
                                    holder.ivQAndAIconRight.setBackgroundResource(R.drawable.icon_question_red);
                                }else {
                                    holder.ivQAndAIconRight.setBackgroundResource(R.drawable.icon_question_grey);
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                // The exception is logged by its message only, and some exceptions have a null
                // message.
                MessageLog.e(TAG, e.getMessage());
            }
        }

    }

    @Override
    public TextContent convert(Map<String, Object> messageDO, Map<String, String> auxiliaryData) {
        // The content is read from the "txt", "translateTxt" and "flag" keys. A missing key gives
        // null, and a value that is not a String makes the cast throw.
        TextContent textContent = new TextContent((String) messageDO.get("txt"));
        textContent.translateText = (String) messageDO.get("translateTxt");
        textContent.flag = (String)messageDO.get("flag");
        return textContent;
    }


    /**
     * Direction 0 gets the right-side text colour and every other direction gets the left one. If
     * the lookup fails, the view keeps its current colour.
     */
    private void setTextViewColor(MessageVO<TextContent> messageVO, TextView textView){

        try{
            if(messageVO.direction == 0){
                int color = textView.getContext().getResources().getColor(R.color.chatting_msg_text_content_color_right);
                textView.setTextColor(color);
            }else {
                int color = textView.getContext().getResources().getColor(R.color.chatting_msg_text_content_color_left);
                textView.setTextColor(color);
            }
        }catch (Exception e){

        }

    }

    /**
     * The translation, placeholder and source views are always shown together.
     */
    private void showTranslationView(MessageViewHolder holder){

        holder.setVisibility(R.id.tv_chatcontent_translation, View.VISIBLE)
                .setVisibility(R.id.tv_chatcontent_place_holder, View.VISIBLE)
                .setVisibility(R.id.tv_chatcontent_translation_src, View.VISIBLE);

    }

    /**
     * This hides the same three views that showTranslationView shows, so they always switch as a
     * group.
     */
    private void hideTranslationView(MessageViewHolder holder){
        holder.setVisibility(R.id.tv_chatcontent_translation, View.GONE)
                .setVisibility(R.id.tv_chatcontent_place_holder, View.GONE)
                .setVisibility(R.id.tv_chatcontent_translation_src, View.GONE);

    }

    private String accountId;
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


}
