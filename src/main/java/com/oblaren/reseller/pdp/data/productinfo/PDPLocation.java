/*
 * Stores the chosen delivery area, either from three picked address levels or from a ready-made
 * text.
 */
package com.oblaren.reseller.pdp.data.productinfo;

import android.text.TextUtils;

import com.oblaren.reseller.pdp.data.address.PDPAddressItem;

/**
 * 收货地址选择结果
 */
public class PDPLocation {
    public String title;
    public String areaDesc;
    public String areaIdLevel1;
    public String areaIdLevel2;
    public String areaIdLevel3;


    /**
     * Acts only when all three items are non-null; otherwise every field keeps its old value. The
     * text lists the levels innermost first, with a leading space: names A, B, C for item0..item2
     * give " C, B, A".
     */
    public void updateSelectLocation(PDPAddressItem item0, PDPAddressItem item1, PDPAddressItem item2) {
        if (null != item0 && null != item1 && null != item2) {
            areaIdLevel1 = item0.id;
            areaIdLevel2 = item1.id;
            areaIdLevel3 = item2.id;
            areaDesc = " " + item2.nameLocal + ", " + item1.nameLocal + ", " + item0.nameLocal;
        }
    }

    /**
     * Changes only areaDesc, not the ids; null or empty text changes nothing.
     */
    public void updateSelectLocation(String text) {
        if (!TextUtils.isEmpty(text)) {
            areaDesc = text;
        }
    }
}
