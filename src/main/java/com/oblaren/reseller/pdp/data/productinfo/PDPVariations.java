/*
 * Holds two descriptive texts about variations; it is Serializable like PDPProductInfo, which
 * holds it.
 */
package com.oblaren.reseller.pdp.data.productinfo;

import java.io.Serializable;

public class PDPVariations implements Serializable {
    public String variationsDesc;//变化的款式、尺寸信息描述，比如“Sizes (17cm-25cm)/Color Classification"
    public String variationsColorDesc;
}
