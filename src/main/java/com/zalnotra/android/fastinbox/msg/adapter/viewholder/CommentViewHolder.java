/*
 * Shows a comment card row. The title and content are merged into one styled text, and the content
 * image is shown only when a URL exists. The constructor looks up views and wires taps. bindData
 * closes the swipe menu, fills time, bubble and icon, then builds the text. onClick forwards the
 * last bound CommentBO.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.CommentBO;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.utils.SpannableBuilder;

public class CommentViewHolder extends BaseViewHolder<CommentBO> {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private MsgBubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    /**
     * Shows contentImage; the constructor gives it rounded corners from the shared radius.
     */
    private TUrlImageView mIvMsgContent;

    /**
     * Last bound card for onClick; null until bindData runs.
     */
    private CommentBO mCommentBO;

    public static CommentViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.laz_msg_recycler_item_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    public CommentViewHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mIvMsgContent = itemView.findViewById(R.id.iv_content);

        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        mIvMsgContent.addFeature(getRoundRectFecture());
        mIvMsgIcon.addFeature(new RoundFeature());
        // Uses the alert placeholder, where the other card rows here use the promos one.
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_alert);
    }

    @Override
    public void bindData(CommentBO commentBO) {
        mSwipeMenuLayout.quickClose();
        mCommentBO = commentBO;

        setFormatTime(mTvMsgTime, commentBO.getSendTime());
        updateBubbleView(mBubbleView, commentBO.getRead());
        mIvMsgIcon.setImageUrl(commentBO.getIconUrl());

        // Hidden when contentImage is null or empty and shown otherwise. Both branches set
        // visibility because the holder is reused.
        if (TextUtils.isEmpty(commentBO.contentImage)) {
            mIvMsgContent.setVisibility(View.GONE);
        } else {
            mIvMsgContent.setVisibility(View.VISIBLE);
            mIvMsgContent.setImageUrl(commentBO.contentImage);
        }

        // Title and content become two 12dp spans of the same color, each added only when
        // non-empty. The last SpanWrapper argument is 2 for the title and 0 for the content. If
        // both are empty, the built text has no spans. Any Throwable while building sets the text
        // to empty so the previous row's text does not remain.
        try {
            Context context = mTvMsgTitle.getContext();
            SpannableBuilder builder = SpannableBuilder.create(context);
            if (!TextUtils.isEmpty(commentBO.title)) {
                // dp2px converts 12 dp to pixels for this context's density before it reaches the
                // span.
                builder.append(new SpannableBuilder.SpanWrapper(commentBO.title, LazDeviceUtil.dp2px(context, 12.0F), Color.parseColor("#333333"), 2));
            }
            if (!TextUtils.isEmpty(commentBO.content)) {
                builder.append(new SpannableBuilder.SpanWrapper(commentBO.content, LazDeviceUtil.dp2px(context, 12.0F), Color.parseColor("#333333"), 0));
            }
            mTvMsgTitle.setText(builder.build());
        } catch (Throwable ignored) {
            mTvMsgTitle.setText("");
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        if (mMessageItemListener == null) {
            return;
        }
        // The delete button calls onItemDelete; the detail area calls onItemClick.
        if (view.getId() == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mCommentBO);
        } else {
            mMessageItemListener.onItemClick(mCommentBO);
        }
    }
}
