/*
 * Plain data holder for one order message: order number, image, status, price, title, expected
 * date and jump link.
 */
package com.oblaren.reseller.messages.data;

public class OrdersMessageItem {

    public String orderNo;
    public String itemImage;
    public String status;
    public String price;
    public String title;
    public String expectedDate;
    public String jumpUrl;
}
