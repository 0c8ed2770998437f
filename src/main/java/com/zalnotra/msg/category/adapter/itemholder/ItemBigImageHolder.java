/*
 * Swipeable message card with an icon, title, time, content, read bubble and an optional big
 * banner image. The private constructor, reached through newInstance, caches the views, adds round
 * and rounded-rect features and registers the holder on the delete button and the detail area.
 * bindData closes any open swipe menu, keeps the BigImageVO and fills the views. A click then
 * sends that VO to the listener from BaseViewHolder as either a delete or an item click.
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
import com.zalnotra.msg.category.adapter.vo.BigImageVO;
import com.zalnotra.msg.widget.BubbleView;

public class ItemBigImageHolder extends BaseViewHolder implements View.OnClickListener {
    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private BubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;
    private TUrlImageView mIvMsgBanner;

    private BigImageVO mBigImageVO;

    public static ItemBigImageHolder newInstance(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_card_big_image, parent, false);
        return new ItemBigImageHolder(rootView);
    }

    private ItemBigImageHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);
        mIvMsgBanner = itemView.findViewById(R.id.iv_msg_banner);

        // Both targets share this holder as their listener; onClick tells them apart by view id.
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);

        mIvMsgBanner.addFeature(getRoundRectFecture());

        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_promos);
    }

    public void bindData(BigImageVO bigImageVO, BaseItemView itemView) {

        // A recycled row may still be swiped open from its previous item, so the menu is closed
        // before new data is shown.
        mSwipeMenuLayout.quickClose();
        this.mBigImageVO = bigImageVO;

        this.mTvMsgTitle.setText(bigImageVO.title);
        mTvMsgContent.setText(bigImageVO.content);
        setFormatTime(mTvMsgTime, bigImageVO.time);
        updateBubbleView(mBubbleView, bigImageVO.isRead);
        mIvMsgIcon.setImageUrl(bigImageVO.iconTypeUrl);

        // The banner shows only for a non-empty imageUrl; otherwise it is GONE, and a later bind
        // with a URL makes it visible again.
        if (TextUtils.isEmpty(bigImageVO.imageUrl)) {
            mIvMsgBanner.setVisibility(View.GONE);
        } else {
            mIvMsgBanner.setVisibility(View.VISIBLE);
            mIvMsgBanner.setImageUrl(bigImageVO.imageUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, clicks on both the delete button and the card are dropped.
        if (mMessageItemListener == null) {
            return;
        }
        // Any id other than tv_delete, which here means the detail area, is treated as an item
        // click.
        if (v.getId() == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mBigImageVO);
        } else {
            mMessageItemListener.onItemClick(mBigImageVO);
        }
    }
}
