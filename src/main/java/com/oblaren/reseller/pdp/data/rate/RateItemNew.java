package com.oblaren.reseller.pdp.data.rate;

public class RateItemNew {
    public String reviewId;//: "3",
    public String username;
    public String rating;//: "3",
    public String time;
    public String skuText;//: "Color Family:Black;Size:26;",
    public String content;//: "The product is very good.",
    /**
     * mergeVoteDate overwrites this with likeCount and downVotes with dislikeCount.
     */
    public int upVotes;//需要根据 用户又没有对top/down 的操作状态来添加值
    public int downVotes;//需要根据 用户又没有对top/down 的操作状态来添加值
    public boolean isMeLike;
    public boolean helpful;//vote
}
