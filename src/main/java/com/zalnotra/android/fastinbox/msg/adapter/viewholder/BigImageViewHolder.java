/*
 * Shows a big-image card row. newInstance inflates the layout, and the constructor looks up the
 * views once and wires both tap targets to this holder. bindData closes the swipe menu, fills
 * title, content, time, unread bubble and icon, then shows or hides the banner. onClick forwards
 * the last bound BigImageBO.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.BigImageBO;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;

public class BigImageViewHolder extends BaseViewHolder<BigImageBO> {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private MsgBubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;
    private TUrlImageView mIvMsgBanner;

    /**
     * The last bound card, read by onClick; null until bindData first runs.
     */
    private BigImageBO mBigImageBO;

    public static BigImageViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.laz_msg_recycler_item_big_image, parent, false);
        return new BigImageViewHolder(itemView);
    }

    /**
     * Private, so holders come only from newInstance with the big-image layout.
     */
    private BigImageViewHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);
        mIvMsgBanner = itemView.findViewById(R.id.iv_msg_banner);

        // The delete button and the detail area both report to onClick, which tells them apart by
        // view id.
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);
        // The banner gets rounded corners sized by the shared dimension; the icon gets a round
        // shape and a promos placeholder.
        mIvMsgBanner.addFeature(getRoundRectFecture());

        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_promos);
    }

    @Override
    public void bindData(BigImageBO bigImageBO) {
        // Holders are reused, so a swipe menu left open by the previous row is closed first.
        mSwipeMenuLayout.quickClose();
        mBigImageBO = bigImageBO;

        mTvMsgTitle.setText(bigImageBO.title);
        mTvMsgContent.setText(bigImageBO.content);
        setFormatTime(mTvMsgTime, bigImageBO.getSendTime());
        updateBubbleView(mBubbleView, bigImageBO.getRead());
        mIvMsgIcon.setImageUrl(bigImageBO.getIconUrl());

        // Visibility is set in both branches because a reused holder may carry the previous row's
        // state.
        if (TextUtils.isEmpty(bigImageBO.imageUrl)) {
            mIvMsgBanner.setVisibility(View.GONE);
        } else {
            Uri uri = Uri.parse(bigImageBO.imageUrl);
            // Only the URI path is checked, so a query string does not matter: a path ending in
            // /promo.gif skips auto size, while /promo.png does not. A null path leaves the
            // earlier setting as it was.
            if (uri.getPath() != null) {
                mIvMsgBanner.setSkipAutoSize(uri.getPath().endsWith(".gif"));
            }
            mIvMsgBanner.setVisibility(View.VISIBLE);
            mIvMsgBanner.setImageUrl(bigImageBO.imageUrl);
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        // With no listener set, taps do nothing.
        if (mMessageItemListener == null) {
            return;
        }
        if (view.getId() == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mBigImageBO);
        } else {
            mMessageItemListener.onItemClick(mBigImageBO);
        }
    }
}
