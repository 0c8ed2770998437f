/*
 * Styled text run bound by field name; an absent textSize stays 12.
 */
package com.oblaren.reseller.checkout.model;

import java.io.Serializable;

public class StyleableText implements Serializable {
    public String text;
    public int textSize = 12;
    public String color;
    public boolean bold = false;
    public String icon;
}
