/*
 * Holds a JSON string that maps four country codes to order-detail URL prefixes ending in
 * tradeOrderId=. It also names the drawable resource for the bar icon.
 */
package com.zalnotra.msg.utils;

import com.zalnotra.pdp.R;

public final class LazMessageProvider {
  static final String PATH_MAP = "{" +
          "\"pk\":\"//my-m.store-pk.example/order/order-detail?wh_weex=true&tradeOrderId=\"," +
          "\"np\":\"//my-m.store-np.example/order/order-detail?wh_weex=true&tradeOrderId=\"," +
          "\"lk\":\"//my-m.store-lk.example/order/order-detail?wh_weex=true&tradeOrderId=\"," +
          "\"bd\":\"//my-m.store-bd.example/order-reseller/order-detail?wh_weex=true&tradeOrderId=\"" +
          "}";

  private LazMessageProvider() {
  }

  public static int getBarIconRes() {
    // Returns the same drawable resource on every call.
    return R.drawable.ic_country_pk;
  }
}
