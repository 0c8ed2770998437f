/*
 * Binds a LeftImageBO to a swipeable list row with an icon, title, time, unread bubble, a rounded
 * side image, body text and up to three optional labels. The constructor looks up every view and
 * installs the image shapes and icon placeholder once. bindData runs per item and fills text,
 * images and visibility. The bound item is kept so the delete and detail taps, which the base
 * class listener receives, report the item currently shown.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.LeftImageBO;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;

public class LeftImageViewHolder extends BaseViewHolder<LeftImageBO> {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private MsgBubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;

    private LeftImageBO mLeftImageBO;
    private final FontTextView mTvMsgSubTitle;
    private final FontTextView mTvMsgThirdTitle;
    private final TUrlImageView mIvMsgLeftImage;
    private final FontTextView mTvMsgContent;
    private final FontTextView mTvMarkItem;

    public static LeftImageViewHolder newInstance(Context context, ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.laz_msg_recycler_item_left_image, parent, false);
        return new LeftImageViewHolder(view);
    }

    public LeftImageViewHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgSubTitle = itemView.findViewById(R.id.tv_msg_sub_title);
        mTvMsgThirdTitle = itemView.findViewById(R.id.tv_msg_third_title);
        mIvMsgLeftImage = itemView.findViewById(R.id.iv_msg_left_image);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);
        mTvMarkItem = itemView.findViewById(R.id.tv_mark_item);
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);

        // Shape features and the placeholder are set once per holder and stay in place for every
        // later bind.
        mIvMsgLeftImage.addFeature(getRoundRectFecture());
        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_alert);
    }

    @Override
    public void bindData(LeftImageBO leftImageBO) {
        mSwipeMenuLayout.quickClose();
        mLeftImageBO = leftImageBO;
        // Body text gets three lines only when both subtitle and extraInfo are null or empty. If
        // either has text, e.g. subtitle set and extraInfo empty, it is limited to two lines.
        if(TextUtils.isEmpty(leftImageBO.subtitle) && TextUtils.isEmpty(leftImageBO.extraInfo)){
            mTvMsgContent.setMaxLines(3);
        }else{
            mTvMsgContent.setMaxLines(2);
        }
        mTvMsgTitle.setText(leftImageBO.title);
        mTvMsgContent.setText(leftImageBO.content);
        setFormatTime(mTvMsgTime, leftImageBO.getSendTime());
        updateBubbleView(mBubbleView, leftImageBO.getRead());
        mIvMsgIcon.setImageUrl(leftImageBO.getIconUrl());
        mIvMsgLeftImage.setImageUrl(leftImageBO.imageUrl);

        // Each optional label sets its visibility on both branches, because a reused row would
        // otherwise keep the previous item's label showing.
        if(!TextUtils.isEmpty(leftImageBO.subtitle)){
            mTvMsgSubTitle.setText(leftImageBO.subtitle);
            mTvMsgSubTitle.setVisibility(View.VISIBLE);
        }else{
            mTvMsgSubTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(leftImageBO.extraInfo)){
            mTvMsgThirdTitle.setText(leftImageBO.extraInfo);
            mTvMsgThirdTitle.setVisibility(View.VISIBLE);
        }else{
            mTvMsgThirdTitle.setVisibility(View.GONE);
        }

        // Unlike the subtitle labels, which use GONE and free their space, an empty maskText uses
        // INVISIBLE, so the mark keeps its space in the layout.
        if(TextUtils.isEmpty(leftImageBO.maskText)){
            mTvMarkItem.setVisibility(View.INVISIBLE);
        }else{
            mTvMarkItem.setVisibility(View.VISIBLE);
            mTvMarkItem.setText(leftImageBO.maskText);
        }
    }

    @Override
    public void onClick(View view) {
        if(mMessageItemListener == null){
            return;
        }
        // Only tv_delete and rl_msg_detail register this listener, so any other id here is the
        // detail row.
        if(view.getId() == R.id.tv_delete){
            mMessageItemListener.onItemDelete(mLeftImageBO);
        }else{
            mMessageItemListener.onItemClick(mLeftImageBO);
        }
    }

}
