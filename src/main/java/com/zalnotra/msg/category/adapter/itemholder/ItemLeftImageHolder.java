/*
 * Renders a message card with an image on the left, a title, content, optional subtitle and
 * extra-info lines, and an optional mark label, plus the icon, bubble and time. bindData stores
 * the LeftImageVO for onClick. It sets the visibility of each optional view in both branches,
 * because the holder is bound repeatedly and must not keep an earlier item's state. A delete tap
 * reports onItemDelete and a detail-row tap reports onItemClick, but only when a listener is set.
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
import com.zalnotra.msg.category.adapter.vo.LeftImageVO;
import com.zalnotra.msg.widget.BubbleView;

public class ItemLeftImageHolder extends BaseViewHolder implements View.OnClickListener {

    private TUrlImageView mIvMsgIcon;
    private BubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private final FontTextView mTvMsgSubTitle;
    private final FontTextView mTvMsgThirdTitle;
    private final TUrlImageView mIvMsgLeftImage;
    private final FontTextView mTvMsgContent;
    private final FontTextView mTvMarkItem;
    private SwipeMenuLayout mSwipeMenuLayout;

    private LeftImageVO mLeftImageVO;

    public static ItemLeftImageHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_card_left_image, parent, false);
        return new ItemLeftImageHolder(itemView);
    }

    public ItemLeftImageHolder(View itemView) {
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

        mIvMsgLeftImage.addFeature(getRoundRectFecture());
        mIvMsgIcon.addFeature(new RoundFeature());

        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_alert);
    }

    public void bindData(LeftImageVO vo, BaseItemView itemView) {
        // Closes the swipe menu before rebinding, so an open state from the previous item is not
        // carried over.
        mSwipeMenuLayout.quickClose();

        mLeftImageVO = vo;


        // Content gets three lines when both subtitle and extraInfo are empty and two otherwise.
        // For example, a subtitle of "Size M" with an empty extraInfo gives 2 lines, leaving room
        // for the extra row.
        if (TextUtils.isEmpty(vo.subtitle) && TextUtils.isEmpty(vo.extraInfo)) {
            mTvMsgContent.setMaxLines(3);
        } else {
            mTvMsgContent.setMaxLines(2);
        }

        mTvMsgTitle.setText(mLeftImageVO.title);
        mTvMsgContent.setText(mLeftImageVO.content);

        setFormatTime(mTvMsgTime, mLeftImageVO.time);
        updateBubbleView(mBubbleView, mLeftImageVO.isRead);

        mIvMsgIcon.setImageUrl(vo.iconTypeUrl);
        // The URL is set without an emptiness check, and this image's visibility is not changed on
        // bind.
        mIvMsgLeftImage.setImageUrl(vo.imageUrl);

        // An empty subtitle or extra info is set to GONE, so the layout closes up around it.
        if (!TextUtils.isEmpty(vo.subtitle)) {
            mTvMsgSubTitle.setText(vo.subtitle);
            mTvMsgSubTitle.setVisibility(View.VISIBLE);
        } else {
            mTvMsgSubTitle.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(vo.extraInfo)) {
            mTvMsgThirdTitle.setText(vo.extraInfo);
            mTvMsgThirdTitle.setVisibility(View.VISIBLE);
        } else {
            mTvMsgThirdTitle.setVisibility(View.GONE);
        }

        // The mark label uses INVISIBLE rather than GONE when empty, so it keeps its space and
        // nearby views do not shift.
        if (TextUtils.isEmpty(vo.maskText)){
            mTvMarkItem.setVisibility(View.INVISIBLE);
        }else{
            mTvMarkItem.setVisibility(View.VISIBLE);
            mTvMarkItem.setText(vo.maskText);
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
            mMessageItemListener.onItemDelete(mLeftImageVO);
        } else {

            mMessageItemListener.onItemClick(mLeftImageVO);
        }
    }
}
