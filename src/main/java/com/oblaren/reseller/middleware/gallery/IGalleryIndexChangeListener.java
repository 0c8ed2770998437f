/*
 * Callback receiving the selected gallery page index plus a click flag.
 */
package com.oblaren.reseller.middleware.gallery;

public interface IGalleryIndexChangeListener {

    void onIndexChange(int index, boolean isClick);
}
