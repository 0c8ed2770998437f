/*
 * Builds voucher card messages with card type 10005 and data type 10008. Every setter writes one
 * string into contentMap under a fixed key, and build later serializes the map to templateData.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import androidx.annotation.NonNull;

public class VoucherMessageBuilder extends AbsMessageBuilder<VoucherMessageBuilder> {
    public  VoucherMessageBuilder title(@NonNull String title){
        contentMap.put("title",title);
        return this;
    }

    public  VoucherMessageBuilder desc(@NonNull String desc){
        contentMap.put("desc",desc);
        return this;
    }

    public  VoucherMessageBuilder period(@NonNull String period){
        contentMap.put("period",period);
        return this;
    }

    public  VoucherMessageBuilder iconUrl(@NonNull String iconUrl){
        contentMap.put("iconUrl",iconUrl);
        return this;
    }

    public  VoucherMessageBuilder discount(String discount){
        contentMap.put("discount",discount);
        return this;
    }


    public  VoucherMessageBuilder discountUnit(String discountUnit){
        contentMap.put("discountUnit",discountUnit);
        return this;
    }

    /**
     * The parameter id is stored under the key "voucherId".
     */
    public  VoucherMessageBuilder voucherId(String id){
        contentMap.put("voucherId",id);
        return this;
    }

    public  VoucherMessageBuilder sellerId(String sellerId){
        contentMap.put("sellerId",sellerId);
        return this;
    }

    public  VoucherMessageBuilder cardType(String cardType){
        contentMap.put("cardType",cardType);
        return this;
    }

    @Override
    protected int getMessageCardType() {
        return 10005;
    }

    @Override
    protected int getMessageDataType() {
        return 10008;
    }
}
