package com.oblaren.reseller.pdp.data.productinfo;

/**
 * 商品描述对象( type =text/img)
 */
public class PDPDescriptionCell{
    public static String Type_Img = "img";
    public static String Type_Text = "text";
    public String type;//text 或 img
    public String value;//text 其值为string；img其值为图片url
    public String width;//img时才有值，image的宽度,例如 520
    public String height;//img时才有值，image的高度,例如 413
    public String ratio;//img时才有值，图片的尺寸比例，例如 500x、490x490、800x0
    /**
     * The constant goes first in equals, so a null type gives false for both checks instead of
     * throwing.
     */
    public boolean isImgType() {
        return Type_Img.equals(type);
    }

    public boolean isTextType() {
        return Type_Text.equals(type);
    }
}
