/*
 * Captures a small item snapshot (id, image, title, price, skuId) from a share-history item, a
 * card entity or a search result, and stores it in the static field data. Each overload builds a
 * new instance only when an image is present, then replaces data as a whole. When the input fails
 * that check, data keeps its previous value, so the latest successful call wins.
 */
package com.oblaren.reseller.pdp.data;

import android.text.TextUtils;

import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.search.data.result.SearchResultListItem;
import com.oblaren.reseller.share.data.ShareHistoryItem;

public class ReusePDPData {
    public static ReusePDPData data;
    public String itemId;
    public String itemImg;
    public String itemPrice;
    public String itemTitle;
    public String skuId;

    public static void makeReusePDPData(ShareHistoryItem entity){
        // A non-empty first image is required, and only that first image is kept.
        if(entity != null && entity.productInfo != null && entity.productInfo.mediaInfo != null && entity.productInfo.mediaInfo.images != null && entity.productInfo.mediaInfo.images.size() > 0 &&
                !TextUtils.isEmpty(entity.productInfo.mediaInfo.images.get(0))){
            ReusePDPData reuseData =  new ReusePDPData();
            reuseData.itemId = entity.itemId;
            reuseData.itemImg = entity.productInfo.mediaInfo.images.get(0);
            reuseData.itemTitle = entity.productInfo.name;
            reuseData.skuId = entity.productInfo.skuId;
            if(entity.productInfo.priceInfo != null) {
                // specialPriceText wins over priceText; when priceInfo is missing, the price is an
                // empty string.
                reuseData.itemPrice = TextUtils.isEmpty(entity.productInfo.priceInfo.specialPriceText) ? entity.productInfo.priceInfo.priceText : entity.productInfo.priceInfo.specialPriceText;
            }else{
                reuseData.itemPrice = "";
            }
            data = reuseData;
        }
    }

    public static void makeReusePDPData(JustForYouCardEntity entity){
        if(entity != null && !TextUtils.isEmpty(entity.itemImg)){
            ReusePDPData reuseData =  new ReusePDPData();
            reuseData.itemId = entity.itemId;
            reuseData.itemImg = entity.itemImg;
            reuseData.itemTitle = entity.itemTitle;
            reuseData.skuId = entity.skuId;
            // specialPrice wins when it is non-empty.
            String price = !TextUtils.isEmpty(entity.specialPrice)?entity.specialPrice:entity.itemPrice;
            // The currency is joined to the price with a space. Currency "BDT" with price "99"
            // gives "BDT 99"; an empty currency gives " 99", which keeps the leading space.
            reuseData.itemPrice = (TextUtils.isEmpty(entity.currency)?"":entity.currency) + " " + price;
            data = reuseData;
        }
    }


    public static void makeReusePDPData(SearchResultListItem entity){
        if(entity != null && !TextUtils.isEmpty(entity.image)){
            ReusePDPData reuseData =  new ReusePDPData();
            reuseData.itemId = entity.itemId;
            reuseData.itemImg = entity.image;
            reuseData.itemTitle = entity.name;
            // skuId is never set here, so it stays null, and priceShow is used as it comes.
            reuseData.itemPrice = entity.priceShow;
            data = reuseData;
        }
    }
}
