/*
 * Renders chat messages whose type string is "4" as expression bubbles and turns their raw content
 * map into ExpressionContent. onCreate builds a BubbleMessageViewHelper with left and right
 * layouts, and type lookup, holder creation and bubble binding all delegate to it, so onCreate
 * must run before the others. Binding resets the recycled row's image and summary views, then
 * picks one source: an explicit image URL, else a sticker lookup by text that yields a local
 * drawable, a remote URL, or the text itself as a fallback.
 */
package com.taobao.message.opensdk.component.msgflow.message.express;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * 表情消息
 *
 */
public class ExpressionMessageView extends BaseMessageView<ExpressionContent, MessageViewHolder> implements
                                                                                             MessageContentConverter<ExpressionContent> {

    /**
     * Null until onCreate runs; getType, onCreateViewHolder and onBindViewHolder all dereference
     * it.
     */
    private BubbleMessageViewHelper helper;
    /**
     * Passed unchanged to the bubble helper when it is built in onCreate.
     */
    private String tag = "";

    public ExpressionMessageView(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        helper = new BubbleMessageViewHelper(host, getListenerList(), R.layout
            .chatting_item_msg_express_left, R.layout.chatting_item_msg_express_right, tag);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if (message == null) {
            return false;
        }
        // String.valueOf(4) gives "4", and TextUtils.equals is null-safe, so a message with a null
        // type is rejected here too.
        if (TextUtils.equals(message.type, String.valueOf(4))) {
            return true;
        }
        return false;
    }

    @Override
    public int getType(MessageVO<ExpressionContent> bean, int position) {
        return helper.getType(bean, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return this.helper.createViewHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder vh, MessageVO<ExpressionContent> bean, int position) {
        if (vh != null) {
            this.helper.bindBubbleView(vh, bean, position);
            // Divider visibility is decided against the inherited messageDOS list, so it depends
            // on the neighbouring messages as well as this one.
            this.helper.initBubbleDividerVisible(vh, messageDOS, position);

            // 当content为null的时候直接返回
            if (bean.content == null) {
                return;
            }

            // Any exception while binding, for example a ClassCastException if tvContent is not a
            // RelativeLayout, is only logged, leaving the row in whatever state it had reached.
            try {
                RelativeLayout v = (RelativeLayout)vh.tvContent;
                MessageUrlImageView expressionAnimation = v.findViewById(R.id.expression_png);
                MessageUrlImageView expressionStatic = v.findViewById(R.id.expression_gif);
                // Holders are reused, so a row that last showed summary text or a hidden image
                // must first be returned to the default: static image visible, animation and
                // summary hidden and empty.
                expressionAnimation.setVisibility(View.GONE);
                expressionStatic.setVisibility(View.VISIBLE);
                TextView summary = v.findViewById(R.id.expression_summary);
                summary.setVisibility(View.GONE);
                summary.setText("");

                // Spinner used as the placeholder foreground while a remote image loads: 3 dp
                // stroke and 20 dp radius converted to pixels. It is started here but attached
                // only in the two URL branches; the local-drawable branch never shows it.
                CircularProgressDrawable apd = new CircularProgressDrawable(getHost().getViewContext());
                apd.setColorSchemeColors(Color.DKGRAY);
                apd.setStrokeWidth(DisplayUtil.dip2px(3));
                apd.setCenterRadius(DisplayUtil.dip2px(20));
                apd.start();
                // An explicit image URL takes priority; the text is consulted only when imgUrl is
                // null or empty.
                if (!TextUtils.isEmpty(bean.content.imgUrl)) {
                    expressionStatic.setPlaceHoldForeground(apd);
                    expressionStatic.setImageUrl(bean.content.imgUrl);
                } else if (!TextUtils.isEmpty(bean.content.content)) {
                    // The text is resolved as a sticker key to find a bundled drawable or a remote
                    // image for it.
                    ExpressionInfo expressionInfo = ExpressionManagerUtil.getExpressionInfoForSticker(bean.content.content);
                    int resId = expressionInfo.getLocalDrawableId();
                    // A positive id means a bundled drawable; SchemeInfo.wrapRes turns it into a
                    // URL string, so local and remote stickers go through the same setImageUrl
                    // call.
                    if (resId > 0) {
                        summary.setVisibility(View.GONE);
                        expressionStatic.setImageUrl(SchemeInfo.wrapRes(resId));
                    } else {
                        String url = expressionInfo.getImgUrl();
                        if (!TextUtils.isEmpty(url)) {
                            expressionStatic.setPlaceHoldForeground(apd);
                            expressionStatic.setImageUrl(url);
                        } else {
                            // Neither a local drawable nor a URL exists for this text, so both
                            // images are hidden and the raw text is shown in the summary view
                            // instead.
                            expressionAnimation.setVisibility(View.GONE);
                            expressionStatic.setVisibility(View.GONE);
                            summary.setVisibility(View.VISIBLE);
                            summary.setText(bean.content.content);
                        }
                    }
                } else {
                    // No URL and no text: the image is hidden and the bubble stays empty.
                    expressionStatic.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("ExpressionMessageView", "bind expression failed", e);
            }
        }

    }

    @Override
    public ExpressionContent convert(Map<String, Object> map, Map<String, String> local) {
        // Reads the "txt" and "imgUrl" keys; a missing key yields a null field, a non-String value
        // throws ClassCastException, and the local map is ignored.
        ExpressionContent content = new ExpressionContent((String)map.get("txt"), (String)map.get("imgUrl"));
        return content;
    }

}
