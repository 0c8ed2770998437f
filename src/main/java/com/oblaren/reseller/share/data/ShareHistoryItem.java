/*
 * Holds a product from the share history with its product page sections, and builds the price text
 * and badge list shown for it.
 */
package com.oblaren.reseller.share.data;

import android.text.SpannableString;
import android.text.TextUtils;

import com.oblaren.reseller.homepage.data.DiscountIcon;
import com.oblaren.reseller.homepage.data.IconInfo;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPDescription;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverseList;
import com.oblaren.reseller.pdp.data.productinfo.PDPSpecification;
import com.oblaren.reseller.pdp.data.rate.RateItemContent;
import com.oblaren.reseller.pdp.data.rate.RateMediaItem;
import com.oblaren.reseller.pdp.data.rate.RateRatings;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.variations.PDPSkuVariation;

import java.util.ArrayList;
import java.util.List;

public class ShareHistoryItem {

    public String itemId;
    public PDPProductInfo productInfo;
    public PDPDescription description;
    public PDPSpecification specifications;
    public List<RateItemContent> itemReviews;
    public PDPDelivery delivery;
    public PDPReverseList reverse;
    public SkuPanelEntity skuPanel;

    public List<RateMediaItem> mediaList;
    public List<PDPSkuVariation> variations;
    public RateRatings ratings;



    /**
     * Uses the SKU whose skuId equals productInfo.skuId. The loop does not stop at a match, so
     * with duplicate ids the last one wins; e.g. skuInfo [A, B] with productInfo.skuId "B" formats
     * B's price with productInfo.currencySymbol. productInfo is read on every path and priceInfo
     * on the fallback, so both must be set.
     */
    public SpannableString getCurrentPrice() {
        if (skuPanel != null) {
            List<SkuInfoEntity> skuInfo = skuPanel.skuInfo;
            if (skuInfo != null && skuInfo.size() > 0) {
                String skuId = productInfo.skuId;
                if (!TextUtils.isEmpty(skuId)) {
                    SkuInfoEntity skuInfoEntity = null;
                    for (SkuInfoEntity info : skuPanel.skuInfo) {
                        if (info != null && skuId.equals(info.skuId)) {
                            skuInfoEntity = info;
                        }
                    }
                    if (skuInfoEntity != null) {
                        return skuInfoEntity.modifySpanablePriceText(productInfo.currencySymbol, AppContext.getContext());
                    }
                }
            }
        }
        // no matching sku: fall back to the product's price text
        return new SpannableString(productInfo.priceInfo.priceText);
    }

    /**
     * Always returns two badges in this order: free shipping, then earnings. The shipping text is
     * delivery.title, or "Free Delivery" when delivery is null or its title empty. The earnings
     * text comes from productInfo.bulkBuyInfo, so both must be non-null.
     */
    public List<IconInfo> buildIconInfo(){
        List<IconInfo> iconInfos=new ArrayList<>();
        IconInfo freeShippingInfo = new IconInfo();
        freeShippingInfo.alias = "free_shipping";
        freeShippingInfo.mIconClassBean = new DiscountIcon();
        String text = "";
        if (delivery != null) {
            text = delivery.title;
        }
        if (TextUtils.isEmpty(text)) {
            text = "Free Delivery";
        }
        freeShippingInfo.mIconClassBean.text = text;
        // Colors are ARGB hex strings; the leading FF means fully opaque.
        freeShippingInfo.mIconClassBean.color = "#FF007787";
        iconInfos.add(freeShippingInfo);

        IconInfo mEarningsIconInfo = new IconInfo();
        mEarningsIconInfo.alias = "earnings";
        mEarningsIconInfo.mIconClassBean = new DiscountIcon();
        mEarningsIconInfo.mIconClassBean.text = productInfo.bulkBuyInfo.bulkBuyButtonText;
        mEarningsIconInfo.mIconClassBean.color = "#FFEF0E93";
        iconInfos.add(mEarningsIconInfo);


        return  iconInfos;
    }

}
