/*
 * Carries a product's core data, with price, media, variation, shop and bulk-buy details held in
 * nested objects. Most scalar values, including counts and true/false flags, are kept as strings.
 * copyInfo makes a shallow copy: the nested objects are shared with the source, and a few fields
 * are left unset.
 */
package com.oblaren.reseller.pdp.data.productinfo;

import com.oblaren.reseller.pdp.data.price.PDPBulkBuyInfo;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;

import java.io.Serializable;

/**
 * product 框格
 */
public class PDPProductInfo implements Serializable {
    //"itemId": "533470246",
    public String itemId;

    //"skuId": "3115801228",
    public String skuId;

    //"name": "Car Flag Size60*90CM Football Day ",
    public String name;

    //"sellerId": "225677",
    public String sellerId;

    //"maxBuyQuantity": 100,
    public String maxBuyQuantity;

    //"brandId": "0",
    public String brandId;

    //"auditStatus": "A",
    public String auditStatus;

    //"currency": "BDT",
    public String currency;
    /**
     * Defaults to the taka sign, but copyInfo overwrites it with the source's value, so a null in
     * the source becomes null in the copy.
     */
    public String currencySymbol = "৳";

    //"categoryId": 14684,
    public String categoryId;

    //"priceInfo":{},
    public PDPPriceEntity priceInfo;

    //"salesDesc": "",
    public String salesDesc;

    //"mediaInfo":{},
    public PDPMediaInfo mediaInfo;

    //"variations":{}
    public PDPVariations variations;

    //"status": "S"//P:Processing(需要进行加载),S:Selling(成功),N:Not selling（不在售卖）,F:Check failed(失败，不管），R:Deleted(被删除，不管)。
    public String status;

    //is_reseller 商品是否建立在reseller基础上（true：商品是基于reseller的基础上，false：商品和 reseller 无关）
    public String isReseller;
    /**
     * wishCount and isWishItem are not copied by copyInfo, so a copy leaves both null.
     */
    public String wishCount;
    public String isWishItem;//[true,false]
    public String isResellerShopProduct;//[true,false] already in the reseller's shop

    /**
     * copyInfo skips this too, so a copy has no shop info.
     */
    public PDPShopProductInfo shopProductInfo;

    //"stock_quantity": 库存数量
    public String stockQuantity;

    //- bulk_buy_info //批量订购相关
    public PDPBulkBuyInfo bulkBuyInfo;
    //是否支持该商品在批量订购页
    public String isSupportBulkBuy;//[true,false]

    /**
     * Returns a new object that shares the same priceInfo, bulkBuyInfo, mediaInfo and variations
     * references. A change made inside one of those objects shows through both copies. Reassigning
     * a field on the copy leaves the original untouched.
     */
    public PDPProductInfo copyInfo() {
        PDPProductInfo pdpProductInfo = new PDPProductInfo();
        pdpProductInfo.itemId = itemId;
        pdpProductInfo.skuId = skuId;
        pdpProductInfo.name = name;
        pdpProductInfo.sellerId = sellerId;
        pdpProductInfo.maxBuyQuantity = maxBuyQuantity;
        pdpProductInfo.brandId = brandId;
        pdpProductInfo.auditStatus = auditStatus;
        pdpProductInfo.currency = currency;
        pdpProductInfo.currencySymbol = currencySymbol;
        pdpProductInfo.categoryId = categoryId;
        pdpProductInfo.status = status;

        pdpProductInfo.salesDesc = salesDesc;
        pdpProductInfo.priceInfo = priceInfo;
        pdpProductInfo.bulkBuyInfo = bulkBuyInfo;
        pdpProductInfo.mediaInfo = mediaInfo;
        pdpProductInfo.variations = variations;

        pdpProductInfo.isReseller = isReseller;
        pdpProductInfo.isResellerShopProduct = isResellerShopProduct;
        pdpProductInfo.isSupportBulkBuy = isSupportBulkBuy;
        pdpProductInfo.stockQuantity = stockQuantity;

        return pdpProductInfo;
    }
}
