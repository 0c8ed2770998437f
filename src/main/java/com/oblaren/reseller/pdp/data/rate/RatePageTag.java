/*
 * Holds one review tag: its name, review count and sort order, all as strings.
 */
package com.oblaren.reseller.pdp.data.rate;

public class RatePageTag {
    public String name;//beautiful pack
    public String reviewCount;//3
    public String sort;//: 1;
}
