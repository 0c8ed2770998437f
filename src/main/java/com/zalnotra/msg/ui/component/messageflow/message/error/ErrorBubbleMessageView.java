/*
 * Provides a fallback chat bubble for any message, because isSupportType is always true. The
 * bubble shows a fixed unknown-type text from the application resources, placed in a left or right
 * bubble layout. onCreate must run before getType, onCreateViewHolder or onBindViewHolder, because
 * it builds mHelper, and those methods use it. After setUrl has stored a non-empty url, every
 * later bind colours the last four characters of the text blue and wraps them in a ClickableSpan.
 */
package com.zalnotra.msg.ui.component.messageflow.message.error;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.message.uicommon.model.PageHandler;

import java.util.List;

public class ErrorBubbleMessageView extends MessageView<MessageVO, MessageViewHolder> {

    public static final String PLUGIN_NAME = "ErrorBubbleMessageView";
    private String mMiddleUrl;
    private BubbleMessageViewHelper mHelper;
    public static final String TAG = "ErrorBubbleMessageView";

    private PageHandler mPageHander;
    /**
     * bizCode is handed to the helper as its tag; the one-argument constructor leaves it as "".
     */
    private String tag = "";

    public ErrorBubbleMessageView(@NonNull PageHandler pageHander) {
        mPageHander = pageHander;
    }

    public ErrorBubbleMessageView(PageHandler pageHander, String bizCode) {
        mPageHander = pageHander;
        tag = bizCode;
    }

    @Override
    public void onCreate(Host host) {
        super.onCreate(host);
        // The helper receives the live listener list and both bubble layouts, and is then used for
        // view types, holder creation and the base bubble binding.
        mHelper = new BubbleMessageViewHelper(
                host,
                getListenerList(),
                R.layout.chatting_item_msg_text_left,
                R.layout.chatting_item_msg_text_right,tag);
    }

    @Override
    public int getType(MessageVO dataObject, int position) {
        // The helper decides the view type, so it also picks between the left and right layouts.
        return mHelper.getType(dataObject, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return mHelper.createViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, MessageVO messageVO, final int i) {
        if (holder == null)
            return;
        mHelper.bindBubbleView(holder, messageVO, i);
        // Direction 0 gets the incoming background; any other value gets the outgoing one.
        if (messageVO.direction == 0) {
            holder.tvContent.setBackgroundResource(R.drawable.chatfrom_bg_text);
        } else {
            holder.tvContent.setBackgroundResource(R.drawable.chatto_bg);
        }
        holder.tvContent.setClickable(false);
        String showingContent = getShowingContent();
        try {
            // A null or empty url gives plain text. Because mMiddleUrl is an instance field, the
            // link styling then applies to every bubble this view binds afterwards.
            if (!TextUtils.isEmpty(mMiddleUrl)) {
                // highlight the last four characters as a link
                SpannableString spannableString = new SpannableString(showingContent);
                // For text of length 20 the span covers indices 16 to 20. Text shorter than four
                // characters gives a negative start, so setSpan throws; the catch below logs the
                // message, and the bubble keeps whatever the helper bound.
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), showingContent.length() - 4,
                        showingContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View view) {
                    }
                }, showingContent.length() - 4, showingContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView text = (TextView) holder.getView(R.id.tv_chatcontent_real);
                text.setText(spannableString);
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                text.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                ((TextView) holder.getView(R.id.tv_chatcontent_real)).setText(showingContent);

            }
        } catch (Exception e) {
            MessageLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onBindMessageVOList(List<MessageVO> dataObjects) {

    }

    private String getShowingContent() {
        return Env.getApplication().getString(R.string.lazada_im_unknown_msg_type);
    }


    /**
     * Only later binds read the url; rows already on screen keep their text until they are bound
     * again.
     */
    public void setUrl(String url) {
        this.mMiddleUrl = url;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        return true;
    }
}
