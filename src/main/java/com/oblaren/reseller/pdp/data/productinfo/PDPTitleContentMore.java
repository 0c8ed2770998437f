/*
 * Plain holder of a title, content, a jump URL and two integer counts.
 */
package com.oblaren.reseller.pdp.data.productinfo;

public class PDPTitleContentMore {
    public int numberOfKey;
    public int numberOfLine;
    public String title;
    public String content;
    public String jumpURL;
}
