package com.oblaren.reseller.pdp.data.productinfo;

import java.io.Serializable;

/**
 * 记录是否是相对于shop的关系
 */
public class PDPShopProductInfo implements Serializable {
    //userId:isNotShowReseller用值
    public String userId;

    //commission:商品佣金
    public String commission;

    //"commisionText": "",
    public String commissionText;

    //"notResellerShopProductText": "",
    public String notResellerShopProductText;

    //status: "在售（onsale），下架（offsale),缺货(soldout),删除(delete),是否分享到自己的店铺(shared),"
    public String status;

    //sort:排序
    public String sort;
}
