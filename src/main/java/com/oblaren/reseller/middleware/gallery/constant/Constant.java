package com.oblaren.reseller.middleware.gallery.constant;

public class Constant {
    public static final String PAGE_NAME_IMAGE_GALLERY = "Page_IMAGE_GALLERY";
    public static final String SPM_AB_IMAGE_GALLERY_PRE = "a2odre.image_gallery";
    public static final String SPM_AB_IMAGE_GALLERY = SPM_AB_IMAGE_GALLERY_PRE + ".0.0";
}
