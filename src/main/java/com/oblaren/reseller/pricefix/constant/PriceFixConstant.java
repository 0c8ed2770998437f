/*
 * Names the remote-config namespace and key that gate price-fix requests.
 */
package com.oblaren.reseller.pricefix.constant;

public class PriceFixConstant {
    public static String PRICE_FIX_ORANGE_NAMESPACE = "price_fix_orange";
    public static String OPEN_PRICE_FIX = "openPriceFix"; //是否打开价格修正的开关
}
