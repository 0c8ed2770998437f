package com.oblaren.reseller.pdp.data.productinfo;

import java.io.Serializable;

public class PDPDelivery implements Serializable {
    public String title;
    public String estimateDeliveryDate;
    public String arriveDate;
    public String description;//for example: Show 18 possible Delivery Options
    public String deliveryOptionCode;//for example: 123456
    public String deliveryOptionDesc;
    /**
     * Also Serializable, so a serialized delivery carries its price along with it.
     */
    public PDPDeliveryPrice price;
    public String supportCodText;
    public boolean supportCod;//是否支持 Cash on Delivery
}
