/*
 * Holds a rating summary and its review list, and can fold one vote result into the matching
 * reviews.
 */
package com.oblaren.reseller.pdp.data.rate;

import java.util.ArrayList;
import java.util.List;

public class PDPRateModuleData {

    public RateRatings ratings;// 评分

    public List<RateItemContent> rateItemContents = new ArrayList<>();//rate具体评论数据


    /**
     * Updates every review whose reviewRateId equals the entity's, not just the first match.
     * dislikeCount goes to downVotes and likeCount to upVotes. A null entity or an empty list
     * leaves all reviews unchanged.
     */
    public void mergeVoteDate(RateVoteEntity entity) {
        //按 reviewRateId 把投票结果更新到对应的评论上
        if (null == entity) {
            return;
        }
        if (null == this.rateItemContents || this.rateItemContents.size() <= 0) {
            return;
        }
        String reviewRateId = entity.reviewRateId;
        for (RateItemContent itemContent : this.rateItemContents) {
            if (null != itemContent && reviewRateId.equals(itemContent.reviewRateId)) {
                itemContent.downVotes = entity.dislikeCount;
                itemContent.upVotes = entity.likeCount;
                itemContent.isMeLike = entity.isMeLike;
                itemContent.helpful = entity.helpful;
            }
        }
    }

}
