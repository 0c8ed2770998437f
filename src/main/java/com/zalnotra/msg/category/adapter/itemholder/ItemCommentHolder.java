/*
 * Renders a comment message card: a round type icon, a read bubble, a formatted time, an optional
 * content image, and one text view that joins the title and content as styled spans. newInstance
 * inflates the card, and the constructor looks up its views and wires clicks once. bindData can
 * run many times and stores the current CommentVo, which onClick passes to the base holder's
 * listener. A tap on the delete view reports a delete, and a tap on the detail row reports an item
 * click.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.category.adapter.itemview.BaseItemView;
import com.zalnotra.msg.category.adapter.vo.CommentVo;
import com.zalnotra.msg.utils.SpannableBuilder;
import com.zalnotra.msg.widget.BubbleView;

public class ItemCommentHolder extends BaseViewHolder implements View.OnClickListener {

    private TUrlImageView mIvMsgIcon;
    private BubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private TUrlImageView mIvMsgContent;
    private SwipeMenuLayout mSwipeMenuLayout;

    /**
     * Holds the item from the last bindData call, and onClick reports this object.
     */
    private CommentVo mCommentVo;

    public static ItemCommentHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_card_comment, parent, false);
        return new ItemCommentHolder(itemView);
    }

    public ItemCommentHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mIvMsgContent = itemView.findViewById(R.id.iv_content);

        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);

        // The content image gets the base holder's round-rect feature and the icon gets a
        // RoundFeature, both added once here rather than on each bind.
        mIvMsgContent.addFeature(getRoundRectFecture());
        mIvMsgIcon.addFeature(new RoundFeature());

        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_alert);
    }

    public void bindData(CommentVo vo, BaseItemView itemView) {
        // Closes the swipe menu first, because this holder is bound again for other items and
        // could keep the previous item's open state.
        mSwipeMenuLayout.quickClose();

        mCommentVo = vo;
        setFormatTime(mTvMsgTime, vo.time);

        updateBubbleView(mBubbleView, mCommentVo.isRead);

        mIvMsgIcon.setImageUrl(mCommentVo.iconTypeUrl);

        // With no image the view is set to GONE so it takes no space, and the other branch sets
        // VISIBLE again because an earlier bind may have hidden it.
        if (TextUtils.isEmpty(mCommentVo.contentImage)) {
            mIvMsgContent.setVisibility(View.GONE);
        } else {
            mIvMsgContent.setVisibility(View.VISIBLE);
            mIvMsgContent.setImageUrl(mCommentVo.contentImage);
        }

        // Any Throwable while building the spans, such as one from Color.parseColor or the
        // builder, leaves the title empty instead of failing the bind.
        try {
            Context context = mTvMsgTitle.getContext();
            SpannableBuilder builder = SpannableBuilder.create(context);
            // The title is appended before the content, so both appear in one view with the title
            // first, and an empty part is skipped. Both parts use 12dp converted to pixels and the
            // same colour, and differ only in the last SpanWrapper argument (2 for the title, 0
            // for the content).
            if (!TextUtils.isEmpty(mCommentVo.title)) {

                SpannableBuilder.SpanWrapper wrapper = new SpannableBuilder.SpanWrapper(mCommentVo.title,
                        LazDeviceUtil.dp2px(context, 12f),
                        Color.parseColor("#333333"),
                        2);
                builder.append(wrapper);
            }

            if (!TextUtils.isEmpty(mCommentVo.content)) {
                SpannableBuilder.SpanWrapper wrapper = new SpannableBuilder.SpanWrapper(mCommentVo.content,
                        LazDeviceUtil.dp2px(context, 12f),
                        Color.parseColor("#333333"),
                        0);
                builder.append(wrapper);
            }

            mTvMsgTitle.setText(builder.build());
        } catch (Throwable e) {
            mTvMsgTitle.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (mMessageItemListener == null) {
            return;
        }
        // Only the delete view and the detail row register this listener, so the else branch
        // handles the detail row.
        int vid = v.getId();
        if (vid == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mCommentVo);
        } else {
            mMessageItemListener.onItemClick(mCommentVo);
        }
    }
}
