/*
 * Holds one title string for a recommendation entry.
 */
package com.oblaren.reseller.pdp.data;

public class PDPRecommend {

    public String title;

}
