/*
 * Divider layout values: height 1, background resource 0 and both side margins 0 unless set.
 */
package com.oblaren.reseller.checkout.model;

import java.io.Serializable;

public class DividerSpec implements Serializable {

    public float height = 1;

    public int bgResId = 0;

    public int leftMargin = 0;

    public int rightMargin = 0;
}
