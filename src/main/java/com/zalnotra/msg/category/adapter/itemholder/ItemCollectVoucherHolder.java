/*
 * Swipeable message card that pairs the usual icon, title, time, content and read bubble with a
 * VoucherView built from the same CollectVoucherVo. Inflation, view lookup and click registration
 * happen once, through newInstance and the constructor. bindData closes the swipe menu, stores the
 * VO and refreshes every view. onClick sends the stored VO to the listener as a delete when the
 * delete button is tapped and as an item click otherwise.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.category.adapter.VoucherView;
import com.zalnotra.msg.category.adapter.itemview.BaseItemView;
import com.zalnotra.msg.category.adapter.vo.CollectVoucherVo;
import com.zalnotra.msg.widget.BubbleView;

public class ItemCollectVoucherHolder extends BaseViewHolder implements View.OnClickListener {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private BubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;
    private VoucherView voucherView;

    /**
     * Set by bindData; onClick passes this object to the listener, so a click before the first
     * bind passes null.
     */
    private CollectVoucherVo mCollectVoucherVo;

    public static ItemCollectVoucherHolder newInstance(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_card_collect_voucher, parent, false);
        return new ItemCollectVoucherHolder(rootView);
    }

    public ItemCollectVoucherHolder(View itemView) {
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

        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_promos);
    }

    public void bindData(CollectVoucherVo collectVoucherVo, BaseItemView itemView) {
        // Closing first keeps a recycled row from showing the new voucher half-swiped.
        mSwipeMenuLayout.quickClose();
        this.mCollectVoucherVo = collectVoucherVo;

        // After the assignment above, collectVoucherVo and mCollectVoucherVo are the same object,
        // so using either one here gives the same values.
        mTvMsgTitle.setText(collectVoucherVo.title);
        mTvMsgContent.setText(mCollectVoucherVo.content);
        setFormatTime(mTvMsgTime, mCollectVoucherVo.time);
        updateBubbleView(mBubbleView, mCollectVoucherVo.isRead);
        mIvMsgIcon.setImageUrl(mCollectVoucherVo.iconTypeUrl);
        // The whole VO goes to VoucherView rather than single fields.
        voucherView.showVoucher(mCollectVoucherVo);
    }

    @Override
    public void onClick(View v) {
        if (mMessageItemListener == null) {
            return;
        }
        // Any clicked id other than tv_delete, which here means the detail area, counts as an item
        // click.
        if (v.getId() == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mCollectVoucherVo);
        } else {
            mMessageItemListener.onItemClick(mCollectVoucherVo);
        }
    }
}
