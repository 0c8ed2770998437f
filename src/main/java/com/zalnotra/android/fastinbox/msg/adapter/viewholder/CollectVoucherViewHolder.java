/*
 * Shows a collect-voucher card row. The holder looks up its views once and wires the detail area
 * and delete button to itself. Each bind fills title, content, time, unread bubble and icon, then
 * hands the whole CollectVoucherBO to the CollectVoucherView. Taps reach the listener with the
 * last bound card.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.CollectVoucherBO;
import com.zalnotra.android.fastinbox.widget.CollectVoucherView;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;

public class CollectVoucherViewHolder extends BaseViewHolder<CollectVoucherBO> {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private MsgBubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;
    private CollectVoucherView voucherView;

    /**
     * Last bound card, used by onClick; null before the first bindData.
     */
    private CollectVoucherBO mCollectVoucherBO;

    public static CollectVoucherViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.laz_msg_recycler_item_collect_voucher, parent, false);
        return new CollectVoucherViewHolder(itemView);
    }

    /**
     * The view passed in must contain every id looked up here; a missing tv_delete or
     * rl_msg_detail makes setOnClickListener throw.
     */
    public CollectVoucherViewHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);
        voucherView = itemView.findViewById(R.id.voucher_view);

        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);

        //add icon feature
        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_promos);
    }

    @Override
    public void bindData(CollectVoucherBO collectVoucherBO) {
        // Closes any swipe menu left open from the row this reused holder showed before.
        mSwipeMenuLayout.quickClose();
        mCollectVoucherBO = collectVoucherBO;

        mTvMsgTitle.setText(collectVoucherBO.title);
        mTvMsgContent.setText(collectVoucherBO.content);
        setFormatTime(mTvMsgTime, collectVoucherBO.getSendTime());
        updateBubbleView(mBubbleView, collectVoucherBO.getRead());
        mIvMsgIcon.setImageUrl(collectVoucherBO.getIconUrl());

        // The voucher widget gets the full card, including the parsed voucher and session id, not
        // single fields.
        voucherView.showVoucher(collectVoucherBO);
    }

    @Override
    public void onClick(@NonNull View view) {
        if (mMessageItemListener == null) {
            return;
        }
        // The delete button goes to onItemDelete; the detail area, the only other view wired here,
        // goes to onItemClick.
        if (view.getId() == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mCollectVoucherBO);
        } else {
            mMessageItemListener.onItemClick(mCollectVoucherBO);
        }
    }
}
