/*
 * Holds one page of reviews with rating totals, paging and the reviewed product. Its merge step
 * writes a vote result onto the matching reviews. FactoryImpl supplies new empty instances through
 * the middleware Factory interface.
 */
package com.oblaren.reseller.pdp.data.rate;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

public class RatePageEntity extends BaseEntity {
    /**
     * ratings : {"average":2.6,"reviewCount":"8","withMediaCount":1,"imagesCount":1,"videosCount":0,"5":1,"4":0,"3":1,"2":2,"1":4,"mediaNum":0}
     * paging : {"total_items":2,"current_page":1,"total_pages":1}
     * mediaList : []
     * item : 评论对应的商品
     * items : 评论列表
     */

    public RateRatings ratings;
    public RatePaging paging;
    public RateProduct item;
    /**
     * Unlike items, mediaList has no initial value and stays null unless it is filled.
     */
    public List<RateMediaItem> mediaList;
    public List<RateItemContent> items = new ArrayList<>();

    /**
     * Uses the same matching as PDPRateModuleData. Each item whose reviewRateId equals the
     * entity's gets dislikeCount as downVotes, likeCount as upVotes, plus isMeLike and helpful. A
     * null entity or empty items returns with nothing changed.
     */
    public void mergeVoteDate(RateVoteEntity entity) {
        //按 reviewRateId 把投票结果更新到对应的评论上
        if (null == entity) {
            return;
        }
        if (null == this.items || this.items.size() <= 0) {
            return;
        }
        String reviewRateId = entity.reviewRateId;
        for (RateItemContent itemContent : this.items) {
            if (null != itemContent && reviewRateId.equals(itemContent.reviewRateId)) {
                itemContent.downVotes = entity.dislikeCount;
                itemContent.upVotes = entity.likeCount;
                itemContent.isMeLike = entity.isMeLike;
                itemContent.helpful = entity.helpful;
            }
        }
    }

    /**
     * Each creat call returns a fresh entity with an empty items list and all other references
     * null.
     */
    public static class FactoryImpl implements Factory<RatePageEntity> {
        @Override
        public RatePageEntity creat() {
            return new RatePageEntity();
        }
    }


}
