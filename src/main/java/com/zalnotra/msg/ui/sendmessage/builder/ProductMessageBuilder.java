/*
 * Builds product card messages with card type 10003 and data type 10006. Each setter puts one
 * string under its own key in contentMap, and build serializes the map to JSON as templateData.
 * Prices, discount and the checkout flag are all passed in as strings, so no number formatting
 * happens here.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import androidx.annotation.NonNull;

public class ProductMessageBuilder extends AbsMessageBuilder<ProductMessageBuilder> {
    public  ProductMessageBuilder title(@NonNull String title){
        contentMap.put("title",title);
        return this;
    }

    public  ProductMessageBuilder price(@NonNull String price){
        contentMap.put("price",price);
        return this;
    }

    public  ProductMessageBuilder oldPrice(@NonNull String oldPrice){
        contentMap.put("oldPrice",oldPrice);
        return this;
    }

    public  ProductMessageBuilder discount(@NonNull String discount){
        contentMap.put("discount",discount);
        return this;
    }

    public  ProductMessageBuilder iconUrl(@NonNull String iconUrl){
        contentMap.put("iconUrl",iconUrl);
        return this;
    }

    public  ProductMessageBuilder itemId(@NonNull String itemId){
        contentMap.put("itemId",itemId);
        return this;
    }

    public  ProductMessageBuilder skuId(@NonNull String skuId){
        contentMap.put("skuId",skuId);
        return this;
    }

    public  ProductMessageBuilder actionUrl(@NonNull String actionUrl){
        contentMap.put("actionUrl",actionUrl);
        return this;
    }

    /**
     * showCheckout is stored exactly as given, as a string rather than a boolean, so the JSON
     * holds a string value for it.
     */
    public  ProductMessageBuilder showCheckout(@NonNull String showCheckout){
        contentMap.put("showCheckout",showCheckout);
        return this;
    }

    @Override
    protected int getMessageCardType() {
        return 10003;
    }

    @Override
    protected int getMessageDataType() {
        return 10006;
    }
}
