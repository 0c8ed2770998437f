/*
 * One product card in the "just for you" feed: ids, title, links, image, prices, rating, sales and
 * label icons, all kept as strings. fromJson copies a feed item, formats the rating to one decimal
 * and fills icons from "icons". If that array is missing or empty, it uses "itemLabels" converted
 * through JFYItemLabel. fromSharePDPContent builds a reduced card from shared product detail
 * content and falls back to a fixed image URL when no image is given.
 */
package com.oblaren.reseller.homepage.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class JustForYouCardEntity implements Serializable {
    public String itemTitle;
    public String itemId;
    public String skuId;
    public String sellerId;
    public String shopId;
    /**
     * Filled from the "catId" key, not "categoryId".
     */
    public String categoryId;
    public String itemUrl;
    public String itemImg;
    public String itemPrice;
    public String itemDiscountPrice;
    public String itemReviews;
    public String itemRatingScore;
    public String itemSoldShow;
    /**
     * Filled from the "itemSoldCnt" key.
     */
    public String soldCount;
    public String specialPrice;
    public String dataType;
    /**
     * Non-null after fromJson with a non-null input; left null by fromSharePDPContent.
     */
    public List<IconInfo> icons;
    public String currency;

    /**
     * A null input gives a card with every field null, including icons.
     */
    public static JustForYouCardEntity fromJson(JSONObject jsonObject) {
        JustForYouCardEntity justForYouCardEntity = new JustForYouCardEntity();
        if (jsonObject != null) {
            try {
                justForYouCardEntity.dataType = jsonObject.getString("dataType");
                justForYouCardEntity.itemId = jsonObject.getString("itemId");
                justForYouCardEntity.itemTitle = jsonObject.getString("itemTitle");
                justForYouCardEntity.skuId = jsonObject.getString("skuId");
                justForYouCardEntity.sellerId = jsonObject.getString("sellerId");
                justForYouCardEntity.categoryId = jsonObject.getString("catId");
                justForYouCardEntity.shopId = jsonObject.getString("shopId");
                justForYouCardEntity.itemUrl = jsonObject.getString("itemUrl");
                justForYouCardEntity.itemImg = jsonObject.getString("itemImg");
                justForYouCardEntity.itemReviews = jsonObject.getString("itemReviews");
                // "itemRatingScore" may be missing. A missing value makes this null, and the
                // itemRatingScore field is then left null.
                Double itemRatingScoreNumber =jsonObject.getDouble("itemRatingScore");
                // new BigDecimal(double) takes the exact binary value, then HALF_DOWN rounds to
                // one place. For example, 4.25 becomes "4.2", 4.26 becomes "4.3" and 5 becomes
                // "5.0".
                justForYouCardEntity.itemRatingScore = itemRatingScoreNumber == null ? null : "" + new BigDecimal(itemRatingScoreNumber).setScale(1, RoundingMode.HALF_DOWN);
                justForYouCardEntity.itemPrice = jsonObject.getString("itemPrice");
                justForYouCardEntity.itemDiscountPrice = jsonObject.getString("itemDiscountPrice");
                justForYouCardEntity.specialPrice = jsonObject.getString("specialPrice");
                justForYouCardEntity.currency = jsonObject.getString("currency");
                justForYouCardEntity.soldCount = jsonObject.getString("itemSoldCnt");
                justForYouCardEntity.itemSoldShow = jsonObject.getString("itemSoldShow");
                justForYouCardEntity.icons = new ArrayList();
                JSONArray iconsArray = jsonObject.getJSONArray("icons");
                // "icons" takes precedence. If it has elements but none yields an icon, icons ends
                // up empty and "itemLabels" is not read.
                if (iconsArray != null && iconsArray.size() > 0) {
                    for (int i = 0; i < iconsArray.size(); i++) {
                        Object singleIcon = iconsArray.get(i);
                        // Entries that are not objects are skipped, and empty objects are skipped
                        // as well because IconInfo.fromJson returns null for them.
                        if (singleIcon instanceof JSONObject) {
                            IconInfo iconInfo = IconInfo.fromJson((JSONObject) singleIcon);
                            if (iconInfo!= null) {
                                justForYouCardEntity.icons.add(iconInfo);
                            }
                        }
                    }
                }else {
                    JSONArray labels = jsonObject.getJSONArray("itemLabels");
                    if (labels != null && labels.size() > 0) {
                        for (int i = 0; i < labels.size(); i++) {
                            Object singleLabel = labels.get(i);
                            if (singleLabel instanceof JSONObject) {
                                // fastjson fills the JFYItemLabel fields whose names match the
                                // keys.
                                JFYItemLabel singleItemLabel = JSON.toJavaObject((JSON) singleLabel, JFYItemLabel.class);
                                if (singleItemLabel!= null) {
                                    justForYouCardEntity.icons.add(singleItemLabel.changeToIconInfo());
                                }
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return justForYouCardEntity;
    }

    /**
     * Returns null for a null share. share.productInfo must be non-null because it is read without
     * a check. Only the ids, title, currency symbol, prices and image are set; icons and the other
     * fields stay null.
     */
    public static JustForYouCardEntity fromSharePDPContent(ShareContentEntity share) {
        if (share == null) {
            return null;
        }
        JustForYouCardEntity justForYouCardEntity = new JustForYouCardEntity();
        PDPProductInfo productInfo = share.productInfo;
        justForYouCardEntity.itemId = productInfo.itemId;
        justForYouCardEntity.skuId =productInfo.skuId;
        justForYouCardEntity.itemTitle =productInfo.name;
        // Holds the currency symbol here, whereas fromJson reads the "currency" key.
        justForYouCardEntity.currency =productInfo.currencySymbol;
        PDPPriceEntity price =productInfo.priceInfo;
        if (price!=null) {
            justForYouCardEntity.itemPrice =price.price;
            justForYouCardEntity.specialPrice =price.specialPrice;
        }
        if (share.images!=null && share.images.size() !=0) {
            // Only the first image is used.
            justForYouCardEntity.itemImg = share.images.get(0);
        }else {
            // Used when images is null or empty.
            justForYouCardEntity.itemImg = "https://gw.alicdn.com/imgextra/i2/O1CN0160aJss1C8XCayRb22_!!6000000000036-49-tps-480-480.webp";
        }
        return justForYouCardEntity;
    }
}
