/*
 * Renders chat messages whose type string is "4" as an image, a sticker or text. View-type choice,
 * holder creation and the bubble frame are handed to a BubbleMessageViewHelper, which is built in
 * onCreate from a left and a right layout. The content area is then filled by priority: the
 * message's own image URL first, then a bundled drawable or remote URL looked up from the text,
 * and last the raw text. convert builds the content from the "txt" and "imgUrl" map entries.
 */
package com.zalnotra.msg.ui.component.messageflow.message.express;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.zalnotra.msg.ui.component.messageflow.message.BaseMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.utils.ExpressionManagerUtil;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.phenix.request.SchemeInfo;

import java.util.Map;
import com.taobao.message.opensdk.component.msgflow.message.express.ExpressionContent;

/**
 * 表情消息view
 *
 */

public class ExpressionMessageView extends BaseMessageView<ExpressionContent, MessageViewHolder> implements MessageContentConverter<ExpressionContent> {
    /**
     * Null until onCreate runs. So getType, onCreateViewHolder and onBindViewHolder all depend on
     * onCreate having been called first.
     */
    private BubbleMessageViewHelper helper;
    private String tag = "";

    public ExpressionMessageView(String tag){
        this.tag = tag;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // Both item layouts are handed over, and the helper decides which one a given row uses.
        helper = new BubbleMessageViewHelper(host, getListenerList(), R.layout.chatting_item_msg_express_left,
                R.layout.chatting_item_msg_express_right, tag);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if (null == message) {
            return false;
        }
        // A null message is rejected above, so only real messages are compared with "4".
        return TextUtils.equals(message.type, String.valueOf(4));
    }

    @Override
    public int getType(MessageVO<ExpressionContent> message, int position) {
        return helper.getType(message, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return helper.createViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, MessageVO<ExpressionContent> message, int position) {
        if (holder == null) {
            return;
        }
        helper.bindBubbleView(holder, message, position);
        // messageDOS is inherited from the base view. The bubble and divider are bound even when
        // content is null, and only the content filling below is skipped.
        helper.initBubbleDividerVisible(holder, messageDOS, position);
        if(message.content == null){
            return;
        }

        try {
            // The content view from the expression layouts must be a RelativeLayout, or this cast
            // throws and the catch below is reached.
            RelativeLayout contentView = (RelativeLayout) holder.tvContent;
            MessageUrlImageView pngJpgExpressIv = contentView.findViewById(R.id.expression_png);
            MessageUrlImageView gifExpressIv = contentView.findViewById(R.id.expression_gif);
            // Every child view is reset before a branch is chosen, because holders are reused and
            // a previous message may have left other visibility or text behind.
            pngJpgExpressIv.setVisibility(View.GONE);
            gifExpressIv.setVisibility(View.VISIBLE);
            TextView summaryTextView = contentView.findViewById(R.id.expression_summary);
            summaryTextView.setVisibility(View.GONE);
            summaryTextView.setText("");

            // The spinner is rebuilt on each bind. dip2px converts 3 dp of stroke and 20 dp of
            // radius to pixels. It is attached only on the two remote-URL branches.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getHost().getViewContext());
            circularProgressDrawable.setColorSchemeColors(Color.DKGRAY);
            circularProgressDrawable.setStrokeWidth(DisplayUtil.dip2px(3.0F));
            circularProgressDrawable.setCenterRadius(DisplayUtil.dip2px(20.0F));
            circularProgressDrawable.start();

            // A non-empty imgUrl wins outright, and the text is not consulted.
            if(!TextUtils.isEmpty(message.content.imgUrl)){
                gifExpressIv.setPlaceHoldForeground(circularProgressDrawable);
                gifExpressIv.setImageUrl(message.content.imgUrl);
                return;
            }
            if(!TextUtils.isEmpty(message.content.content)){
                // The text is used as the key for the sticker lookup.
                ExpressionInfo expressionInfo = ExpressionManagerUtil.getExpressionInfoForSticker(message.content.content);
                int drawableId = expressionInfo.getLocalDrawableId();
                // A positive id means a bundled resource. SchemeInfo.wrapRes turns it into a
                // loadable URL, and no spinner is set for it.
                if(drawableId > 0){
                    summaryTextView.setVisibility(View.GONE);
                    gifExpressIv.setImageUrl(SchemeInfo.wrapRes(drawableId));
                    return;
                }

                String img = expressionInfo.getImgUrl();
                if(!TextUtils.isEmpty(img)){
                    gifExpressIv.setPlaceHoldForeground(circularProgressDrawable);
                    gifExpressIv.setImageUrl(img);
                    return;
                }

                // With neither a drawable nor a URL, both image views are hidden and the text
                // itself is shown.
                pngJpgExpressIv.setVisibility(View.GONE);
                gifExpressIv.setVisibility(View.GONE);
                summaryTextView.setVisibility(View.VISIBLE);
                summaryTextView.setText(message.content.content);
            }
            // Reached when imgUrl is empty and the text path fell through or the text was empty.
            // In the empty case no content view is left visible.
            gifExpressIv.setVisibility(View.GONE);
        }catch (Exception e){
            // Any exception is caught here, and the views keep whatever state they had reached.
            e.getMessage();
        }
    }

    @Override
    public ExpressionContent convert(Map<String, Object> source, Map<String, String> extra) {
        // Missing keys become null fields, and a value that is not a String throws
        // ClassCastException.
        return new ExpressionContent((String) source.get("txt"), (String) source.get("imgUrl"));
    }
}
