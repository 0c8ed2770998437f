/*
 * Supplies an ImageBuyPackage on request, so the caller pulls data instead of receiving it.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.util.imagebuy.ImageBuyPackage;

public interface ImageBuyListener {
    ImageBuyPackage getImageBuyPackage();
}
