/*
 * Binds a SkuImageBO to a swipeable list row with a round icon, title, time, unread bubble, body
 * text and three rounded product images filled from imageUrl1 to imageUrl3. The constructor looks
 * up views and sets shapes and the icon placeholder once. bindData fills them per item and stores
 * the item, so delete and detail taps, handled through the base class listener, report the item
 * currently bound.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.SkuImageBO;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.features.RoundRectFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;

public class SkuImageViewHolder extends BaseViewHolder<SkuImageBO> {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private MsgBubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;

    /**
     * Item currently bound, read by onClick and replaced on each bindData.
     */
    private SkuImageBO mSkuImageBO;
    private FontTextView mTvMsgContent;
    private final TUrlImageView ivSku1;
    private final TUrlImageView ivSku2;
    private final TUrlImageView ivSku3;



    public static SkuImageViewHolder newInstance(Context context, ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.laz_msg_recycler_item_sku_image, parent, false);
        return new SkuImageViewHolder(view);
    }

    public SkuImageViewHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);
        ivSku1 = itemView.findViewById(R.id.iv_sku1);
        ivSku2 = itemView.findViewById(R.id.iv_sku2);
        ivSku3 = itemView.findViewById(R.id.iv_sku3);
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);

        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_promos);
        // One RoundRectFeature instance from the base class is attached to all three product
        // images.
        final RoundRectFeature roundRectFecture = getRoundRectFecture();
        ivSku1.addFeature(roundRectFecture);
        ivSku2.addFeature(roundRectFecture);
        ivSku3.addFeature(roundRectFecture);
    }

    @Override
    public void bindData(SkuImageBO skuImageBO) {
        // Reused rows may have been left swiped, so the swipe menu is closed before new data is
        // shown.
        mSwipeMenuLayout.quickClose();
        mSkuImageBO = skuImageBO;
        mTvMsgTitle.setText(skuImageBO.title);
        mTvMsgContent.setText(skuImageBO.content);
        setFormatTime(mTvMsgTime, skuImageBO.getSendTime());
        updateBubbleView(mBubbleView, skuImageBO.getRead());
        mIvMsgIcon.setImageUrl(skuImageBO.getIconUrl());
        // All three slots are assigned on every bind, whatever the item holds, so each one is
        // refreshed from the new item.
        ivSku1.setImageUrl(skuImageBO.imageUrl1);
        ivSku2.setImageUrl(skuImageBO.imageUrl2);
        ivSku3.setImageUrl(skuImageBO.imageUrl3);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, both taps are ignored.
        if(mMessageItemListener == null){
            return;
        }
        // tv_delete reports a delete; the only other registered view, rl_msg_detail, reports a
        // click.
        if(view.getId() == R.id.tv_delete){
            mMessageItemListener.onItemDelete(mSkuImageBO);
        }else{
            mMessageItemListener.onItemClick(mSkuImageBO);
        }

    }

}
