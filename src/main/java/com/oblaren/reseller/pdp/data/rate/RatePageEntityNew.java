/*
 * Holds a newer review page layout: per-star counts, summary texts and counts kept as strings, a
 * reviews wrapper and the top tags. mergeVoteDate writes a vote result onto the matching reviews
 * inside reviews.modelList. FactoryImpl hands out fresh empty instances.
 */
package com.oblaren.reseller.pdp.data.rate;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.List;

public class RatePageEntityNew extends BaseEntity {

    /**
     * The per-star counts are strings, so any arithmetic on them needs parsing first.
     */
    public String star1Num;
    public String star2Num;
    public String star3Num;
    public String star4Num;
    public String star5Num;
    public String allReviewsText;
    public String allReviewsCount;
    public String photoAndVideoText;
    public String photoAndVideoCount;
    public String ratingTagText;
    public String itemId;
    public String ratingText;
    public String rating;
    /**
     * Has no initial value; mergeVoteDate treats a null wrapper, or a null or empty modelList, as
     * nothing to update.
     */
    public RatePageReviews reviews;//(list,count,countText,summaryText)
    public List<RatePageTag> reviewTags;//reviewTags(top3)

    /**
     * Matches on RateItemNew.reviewId rather than reviewRateId and updates each match. For
     * example, likeCount 5 and dislikeCount 1 set upVotes to 5 and downVotes to 1.
     */
    public void mergeVoteDate(RateVoteEntity entity) {
        //按 reviewId 把投票结果更新到对应的评论上
        if (null == entity || null == this.reviews) {
            return;
        }
        if (null == this.reviews.modelList || this.reviews.modelList.size() <= 0) {
            return;
        }
        String reviewRateId = entity.reviewRateId;
        for (RateItemNew itemContent : this.reviews.modelList) {
            if (null != itemContent && reviewRateId.equals(itemContent.reviewId)) {
                itemContent.downVotes = entity.dislikeCount;
                itemContent.upVotes = entity.likeCount;
                itemContent.isMeLike = entity.isMeLike;
                itemContent.helpful = entity.helpful;
            }
        }
    }

    /**
     * Returns a new instance in which every field, reviews included, is null.
     */
    public static class FactoryImpl implements Factory<RatePageEntityNew> {
        @Override
        public RatePageEntityNew creat() {
            return new RatePageEntityNew();
        }
    }
}
