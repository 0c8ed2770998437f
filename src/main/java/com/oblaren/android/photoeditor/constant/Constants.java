/*
 * String keys named for extras, photo lists and URIs, an addable flag, and the crop rectangle and
 * angle.
 */
package com.oblaren.android.photoeditor.constant;

public interface Constants {
    String KEY_EXTRAS = "k_extras";

    String KEY_PHOTO_LIST = "k_photo_list";

    String KEY_PHOTO_URI_LIST = "k_photo_uri_list";

    String KEY_PHOTO_ADDABLE = "k_photo_addable";

    String KEY_CROP_RECT = "k_crop_rect";

    String KEY_CROP_ANGLE = "k_crop_angle";
}
