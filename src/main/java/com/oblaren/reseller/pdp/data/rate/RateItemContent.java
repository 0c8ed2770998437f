package com.oblaren.reseller.pdp.data.rate;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class RateItemContent {

    /**
     * 2017-04-25 00:14:09
     */
    public String reviewTime;

    /**
     * 3
     */
    public float rating;

    /**
     * i*8A5D713C-DEE5-198E-3F18-5566069E23E9
     */
    public String buyerId;

    /**
     * C*****r
     */
    public String buyerName;

    /**
     * StandardReview
     */
    public String reviewType;

    /**
     * C0000024_6409F372-26AB-F718-4D56-A263A4E7CA28
     */
    public String reviewRateId;

    /**
     * missing something?
     */
    public String reviewContent;

    /**
     * active
     */
    public String reviewStatus;

    /**
     * 1
     */
    public int isExternal;

    /**
     * 553147711
     */
    public String itemId;

    /**
     * 3652960505
     */
    public String skuId;

    /**
     * false
     */
    public boolean isPurchased;

    /**
     * 评论图片
     */
    public List<RateMediaItem> images = new ArrayList<>();

    /**
     * false
     */
    public boolean isGuest;

    /**
     * false
     */
    public boolean isAnonymous;

    /**
     * false
     */
    public boolean isCrossVenture;

    /**
     * 6409F372-26AB-F718-4D56-A263A4E7CA28
     */
    public String targetId;

    /**
     * C0000024
     */
    public String sellerId;

    /**
     * 553147711
     */
    public String itemTitle;

    /**
     * 商品链接
     */
    public String itemUrl;

    /**
     * 商品图片链接
     */
    public String itemPic;

    /**
     * null
     */
    public String imageHost;

    /**
     * null
     */
    public String imageQCStatus;

    /**
     * null
     */
    public String clientType;

    /**
     * null
     */
    public String configSku;

    /**
     * false
     */
    public boolean isSocialCommentsEnabled;

    /**
     * false
     */
    public boolean isBuyerShowEnabled;

    /**
     * false
     */
    public boolean showUploader;

    /**
     * false
     */
    public boolean rejected;

    /**
     * null
     */
    public String targetType;

    /**
     * null
     */
    public String boughtDate;

    /**
     * []
     */
    public List<RateItemContent> replies = new ArrayList<>();

    /**
     * 评论的图片/视频
     */
    public List<RateMediaItem> mediaList = new ArrayList<>();

    /**
     * 0
     */
    public int likeCount;

    /**
     * false
     */
    public boolean isMeLike;

    /**
     * 0
     */
    public int viewCounts;

    /**
     * 0
     */
    public int downVotes;

    /**
     * 0
     */
    public int upVotes;

    /**
     * false
     */
    public boolean canEdit;

    /**
     * 0
     */
    public int reportTimes;

    /**
     * false
     */
    public boolean helpful;

    /**
     * 0
     */
    public int isReportable;

    /**
     * false
     */
    public boolean isQced;

    /**
     * false
     */
    public boolean showVideoUploader;

}
