/*
 * Renders a voucher message card with a banner, a "label:code" line and a copy button, plus the
 * usual icon, bubble, title, content and time. bindData stores the CopyVoucherVo, which onClick
 * and copyVoucherCode read later. Tapping the copy button or the detail row copies the code to the
 * clipboard through CopyUtils. The detail row then also reports an item click, and the delete view
 * reports a delete.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.category.adapter.itemview.BaseItemView;
import com.zalnotra.msg.category.adapter.vo.CopyVoucherVo;
import com.zalnotra.msg.utils.CopyUtils;
import com.zalnotra.msg.widget.BubbleView;

public class ItemCopyVoucherHolder extends BaseViewHolder implements View.OnClickListener {

    private TUrlImageView mIvMsgIcon;
    private TUrlImageView mIvVoucherBanner;
    private FontTextView mTvVoucherCode;
    private BubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;
    private SwipeMenuLayout mSwipeMenuLayout;

    /**
     * Holds the item from the last bind; copyVoucherCode checks it for null before use.
     */
    private CopyVoucherVo mCopyVoucherVo;

    public static ItemCopyVoucherHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_card_copy_voucher, parent, false);
        return new ItemCopyVoucherHolder(itemView);
    }

    public ItemCopyVoucherHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);
        mIvVoucherBanner = itemView.findViewById(R.id.iv_voucher_banner);
        mTvVoucherCode = itemView.findViewById(R.id.tv_voucher_code);

        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);
        itemView.findViewById(R.id.tv_voucher_copy).setOnClickListener(this);

        mIvVoucherBanner.addFeature(getRoundRectFecture());
        mIvMsgIcon.addFeature(new RoundFeature());

        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_promos);
    }

    public void bindData(CopyVoucherVo vo, BaseItemView itemView) {
        mSwipeMenuLayout.quickClose();

        mCopyVoucherVo = vo;
        mTvMsgTitle.setText(vo.title);
        mTvMsgContent.setText(mCopyVoucherVo.content);
        setFormatTime(mTvMsgTime, mCopyVoucherVo.time);
        updateBubbleView(mBubbleView, mCopyVoucherVo.isRead);

        mIvMsgIcon.setImageUrl(mCopyVoucherVo.iconTypeUrl);
        mIvVoucherBanner.setImageUrl(mCopyVoucherVo.bannerUrl);

        // Joins the localized label and the code with a bare colon and no space, so a label "Code"
        // and code "A1B2" give "Code:A1B2".
        final String voucherCodeStr = String.format("%s:%s",
                mRootView.getContext().getResources().getString(R.string.laz_msg_voucher_code),
                mCopyVoucherVo.code);
        mTvVoucherCode.setText(voucherCodeStr);
    }

    @Override
    public void onClick(View v) {
        // The listener is checked inside each branch instead of once at the top, so copying still
        // works when no listener is set.
        int vid = v.getId();
        if (vid == R.id.tv_delete) {
            if (mMessageItemListener != null) {
                mMessageItemListener.onItemDelete(mCopyVoucherVo);
            }
        } else {
            // Runs for both the copy button and the detail row, and the copy happens before the
            // detail row notifies the listener; the copy button only copies.
            copyVoucherCode(v.getContext());
            if (vid == R.id.rl_msg_detail) {
                if (mMessageItemListener != null) {
                    mMessageItemListener.onItemClick(mCopyVoucherVo);
                }
            }
        }
    }

    /**
     * Does nothing when no item is bound or its code is empty. Otherwise it passes the "Voucher"
     * clip label, the code and the localized success text to CopyUtils. Any Exception is caught
     * and printed, so it does not propagate out of onClick.
     */
    private void copyVoucherCode(Context context) {
        try {
            if (mCopyVoucherVo == null || TextUtils.isEmpty(mCopyVoucherVo.code)) {
                return;
            }

            String copySuccessStr = context.getResources().getString(R.string.laz_msg_voucher_copy_success);
            String clipDataLabelName = "Voucher";
            CopyUtils.copyVoucherCodeToClipboard(context, clipDataLabelName,
                    mCopyVoucherVo.code, copySuccessStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
