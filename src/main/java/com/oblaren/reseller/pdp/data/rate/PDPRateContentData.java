package com.oblaren.reseller.pdp.data.rate;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论具体内容信息
 */
public class PDPRateContentData {
    /**
     * 评论时间
     */
    public String rateTime;
    /**
     * 评分
     */
    public String rateStar;
    /**
     * 评论内容
     */
    public String rateText;

    /**
     * 顶
     */
    public String rateUpCount;
    /**
     * 踩
     */
    public String rateDownCount;

    /**
     * 评价人昵称
     */
    public String userNick;
    /**
     * 评论的产品 规格描述
     */
    public String rateSku;

    /**
     * 评价包含的图片
     */
    public List<String> rateImages = new ArrayList<>();

}
