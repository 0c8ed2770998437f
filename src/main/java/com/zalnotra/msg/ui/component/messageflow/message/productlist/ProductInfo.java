/*
 * Plain bean for one product in a product list message. ProductListContent.fromMap builds a list
 * of these from a JSON array with fastjson, which matches JSON keys to these property names
 * through the setters. The list views read the id, icon URL, title, price text and app URL when
 * drawing rows and handling taps.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productlist;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    private String prodId;
    private String prodIconUrl;
    private String prodTitle;
    private String prodPriceStr;
    private String prodUrlForPC;
    /**
     * The list views pass this as arg1 of the row click event.
     */
    private String prodUrlForAPP;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdIconUrl() {
        return prodIconUrl;
    }

    public void setProdIconUrl(String prodIconUrl) {
        this.prodIconUrl = prodIconUrl;
    }

    public String getProdTitle() {
        return prodTitle;
    }

    public void setProdTitle(String prodTitle) {
        this.prodTitle = prodTitle;
    }

    public String getProdPriceStr() {
        return prodPriceStr;
    }

    public void setProdPriceStr(String prodPriceStr) {
        this.prodPriceStr = prodPriceStr;
    }

    public String getProdUrlForPC() {
        return prodUrlForPC;
    }

    public void setProdUrlForPC(String prodUrlForPC) {
        this.prodUrlForPC = prodUrlForPC;
    }

    public String getProdUrlForAPP() {
        return prodUrlForAPP;
    }

    public void setProdUrlForAPP(String prodUrlForAPP) {
        this.prodUrlForAPP = prodUrlForAPP;
    }
}
