/*
 * Basic identity and contact details of a store, all held as plain strings.
 */
package com.oblaren.reseller.shop.data.info;

import java.io.Serializable;

public class DrzStoreInfoModel implements Serializable {
    public String shopId;
    public String shopLogoUrl;
    public String shopName;
    public String shopPhoneNumber;
}
