/*
 * Plain holder of a text, title, id and an isSku flag kept as a string.
 */
package com.oblaren.reseller.pdp.data.productinfo;

public class PDPPopItem {
    public String text;
    public String title;
    public String id;
    public String isSku;//0、1
}
