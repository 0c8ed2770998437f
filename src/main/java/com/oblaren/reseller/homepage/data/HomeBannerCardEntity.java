/*
 * One banner slide: image, target URL, title, id, top icon mode and related color, all strings,
 * taken from one element of a banner "datas" array.
 */
package com.oblaren.reseller.homepage.data;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class HomeBannerCardEntity {
    public HomeBannerCardEntity() {
    }

    public String bannerImg;
    public String bannerUrl;
    public String bannerTitle;
    public String id;
    public String topIconsMode;
    public String relatedColor;

    /**
     * A null input yields a card with every field null, not null. BannerAndCategoryEntity adds it
     * anyway, so a null array element becomes a blank slide. A JSONException is rethrown
     * unchecked.
     */
    public static HomeBannerCardEntity fromJson(JSONObject jsonObject) {
        HomeBannerCardEntity singleBannerEntity = new HomeBannerCardEntity();
        try {
            if (jsonObject != null) {
                singleBannerEntity.bannerImg = jsonObject.getString("bannerImg");
                singleBannerEntity.bannerUrl = jsonObject.getString("bannerUrl");
                singleBannerEntity.bannerTitle = jsonObject.getString("bannerTitle");
                singleBannerEntity.id = jsonObject.getString("id");
                singleBannerEntity.topIconsMode = jsonObject.getString("topIconsMode");
                singleBannerEntity.relatedColor = jsonObject.getString("relatedColor");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return singleBannerEntity;
    }
}
