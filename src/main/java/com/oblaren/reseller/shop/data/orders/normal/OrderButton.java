/*
 * An order action button, made of its label text and a link URL.
 */
package com.oblaren.reseller.shop.data.orders.normal;

import java.io.Serializable;

public class OrderButton implements Serializable {
    public String buttonText;
    public String buttonLinkUrl;
}
