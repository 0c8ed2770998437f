/*
 * Binds a ReviewBO to a swipeable list row showing a title, time, unread bubble, review image,
 * review text and a star rating, and turns star taps into navigation. bindData stores the item and
 * sets the star count. The rating view then calls onCallback with the tapped star, which picks one
 * of the item's five per-star URLs and opens it. Delete and detail taps go to the base class
 * listener with the bound item.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.ReviewBO;
import com.zalnotra.android.fastinbox.widget.LazRatingStarView;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;
import com.taobao.android.nav.Nav;

/**
 * Rate&Review消息
 */
public class ReviewViewHolder extends BaseViewHolder<ReviewBO> implements LazRatingStarView.RatingStarCallback {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private MsgBubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;

    /**
     * Item currently bound. onCallback and onClick both read its fields, so it reflects the most
     * recent bindData.
     */
    private ReviewBO mReviewBO;
    private final TUrlImageView ivReviewImage;
    private final FontTextView tvReviewContent;
    private final LazRatingStarView ratingStarView;

    public static ReviewViewHolder newInstance(Context viewContext, ViewGroup parent){
        View view = LayoutInflater.from(viewContext).inflate(R.layout.laz_msg_recycler_item_review, parent, false);
        return new ReviewViewHolder(view);
    }

    public ReviewViewHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        ivReviewImage = itemView.findViewById(R.id.iv_msg_review_image);
        tvReviewContent = itemView.findViewById(R.id.tv_msg_review_content);
        ratingStarView = itemView.findViewById(R.id.rating_start_view);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);
        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);

        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_alert);

        // The holder registers itself once, so star taps for any item later bound here arrive in
        // onCallback.
        ratingStarView.setRatingStarCallback(this);
    }

    @Override
    public void bindData(ReviewBO reviewBO) {
        mSwipeMenuLayout.quickClose();
        mReviewBO = reviewBO;
        mTvMsgTitle.setText(reviewBO.title);
        tvReviewContent.setText(reviewBO.content);
        setFormatTime(mTvMsgTime, reviewBO.getSendTime());
        updateBubbleView(mBubbleView, reviewBO.getRead());
        mIvMsgIcon.setImageUrl(reviewBO.getIconUrl());
        ivReviewImage.setImageUrl(reviewBO.imageUrl);
        ratingStarView.setStar(reviewBO.activeStars);
    }

    @Override
    public void onClick(View view) {
        if(mMessageItemListener == null){
            return;
        }
        // Clicks from tv_delete report a delete. Clicks from rl_msg_detail, the only other
        // registered view, report an item click.
        if(view.getId() == R.id.tv_delete){
            mMessageItemListener.onItemDelete(mReviewBO);
        }else{
            mMessageItemListener.onItemClick(mReviewBO);
        }
    }

    @Override
    public void onCallback(int active) {
        // Values of 5 or more return early; the switch below treats active as a zero-based star
        // index.
        if(active >= 5){
            return;
        }
        String targetUrl = null;
        // The index maps to the one-based URL field, e.g. active 2 selects star3Url. A negative
        // value matches no case and leaves targetUrl null.
        switch (active){
            case 0:
                targetUrl = mReviewBO.star1Url;
                break;
            case 1:
                targetUrl = mReviewBO.star2Url;
                break;
            case 2:
                targetUrl = mReviewBO.star3Url;
                break;
            case 3:
                targetUrl = mReviewBO.star4Url;
                break;
            case 4:
                targetUrl = mReviewBO.star5Url;
                break;
        }
        // Navigation uses the rating view's context and is skipped when the chosen URL is null or
        // empty.
        if(!TextUtils.isEmpty(targetUrl)){
            Nav.from(ratingStarView.getContext()).toUri(targetUrl);
        }

    }
}
