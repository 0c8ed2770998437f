/*
 * Mutable public-field holder for one row: label, link, value styling, switch and enabled flags, a
 * popup tip and a type code.
 */
package com.oblaren.reseller.checkout.model;

import java.io.Serializable;

/***
 * 表示一个总览面板中的条目
 */
public class SummaryItem implements Serializable {

    public static final int SUMMARY_SELLER_VOUCHER = 1;

    public static final int SUMMARY_PLATFORM_VOUCHER = 2;

    public static final int SUMMARY_SHIPPING_VOUCHER = 3;

    public String icon;
    public String title;
    public String link;
    public String tail;
    public String value;
    public String valueBgColor;
    public boolean switched = false;
    public boolean enabled = false;
    public AlertPopup popupTip;
    public String labelInfo;
    public String labelInfoColor;
    public String labelInfoBgColor;
    /**
     * The default 0 matches none of the SUMMARY_ constants, which start at 1.
     */
    public int type = 0;
}
