package com.oblaren.reseller.pdp.data.productinfo;

/**
 * One return or warranty entry. PDPReverseList holds several.
 */
public class PDPReverse {
    public String changeMindType;//7Day Free Return /15Day Free Return /30Day Free Return/ 3Year Warranty /Lazada Guarantee
    public String changeMindTypeDesc;
    public String title;
    public String description;
    public String linkUrl;//详细更多的跳转链接
    public String skuId;
}
