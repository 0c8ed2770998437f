/*
 * Holds the result of a vote on one review. The page entities' mergeVoteDate methods copy its
 * counts and flags onto reviews whose id equals reviewRateId. FactoryImpl supplies fresh
 * instances.
 */
package com.oblaren.reseller.pdp.data.rate;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

public class RateVoteEntity extends BaseEntity {
    public int likeCount;
    public int dislikeCount;
    public boolean isMeLike;
    public String likeText; // "you helped review"
    public String reviewRateId;
    public boolean helpful;

    public static class FactoryImpl implements Factory<RateVoteEntity> {
        @Override
        public RateVoteEntity creat() {
            return new RateVoteEntity();
        }
    }
}
