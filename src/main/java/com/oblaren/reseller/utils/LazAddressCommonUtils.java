/*
 * Fixed answers for address handling: no Singapore or Thailand venture, no two-level location
 * tree, and a location tree is always expected.
 */
package com.oblaren.reseller.utils;

public class LazAddressCommonUtils {

    public static boolean isSingaporeVenture(){
        return false;
    }

    public static boolean hasTwoLevelLocationTree() {
        return false;
    }

    public static boolean shouldHaveLocationTree(){
        return true;
    }

    public static boolean isThailandVenture(){
        return false;
    }

}
