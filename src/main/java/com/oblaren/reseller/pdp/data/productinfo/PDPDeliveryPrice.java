package com.oblaren.reseller.pdp.data.productinfo;

import java.io.Serializable;

public class PDPDeliveryPrice implements Serializable {
    public String title;
    public String priceDesc;//for example: Tk0
    /**
     * Held as text, so checks compare against the string "true", not a boolean.
     */
    public String isFree;//for example: true
}
