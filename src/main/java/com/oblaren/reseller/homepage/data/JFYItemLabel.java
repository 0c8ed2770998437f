/*
 * A label entry from an "itemLabels" array, filled by fastjson and converted to IconInfo so that
 * cards keep a single icon type.
 */
package com.oblaren.reseller.homepage.data;

public class JFYItemLabel {
    public String labelName;
    public String labelDisplayType;
    public String priority;
    public String productCardPlacementType;
    public String text;
    public String textFontColor;
    public String textBackgroundImageUrl;
    public String textBackgroundImageHeight;
    public String textBackgroundImageWidth;

    /**
     * Maps labelName to alias and the text fields to a new badge; coins, group and order stay
     * null. labelDisplayType, priority and productCardPlacementType are dropped. Always returns a
     * non-null icon with a non-null badge.
     */
    public IconInfo changeToIconInfo() {
        IconInfo iconInfo = new IconInfo();
        iconInfo.alias = this.labelName;
        DiscountIcon discountIcon = new DiscountIcon();
        discountIcon.text = this.text;
        discountIcon.color = this.textFontColor;
        discountIcon.textBg = this.textBackgroundImageUrl;
        discountIcon.textBgHeight = this.textBackgroundImageHeight;
        discountIcon.textBgWidth = this.textBackgroundImageWidth;
        iconInfo.mIconClassBean = discountIcon;
        return iconInfo;
    }
}
