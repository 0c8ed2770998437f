/*
 * Serializable summary of one order: identifier, title, creation time, paid time and a picture
 * URL, all strings.
 */
package com.oblaren.reseller.earnings.response.statement;

import java.io.Serializable;

public class EarningsOrderItem implements Serializable {

    public String id;

    public String title;

    public String createTime;

    public String orderPictureUrl;

    public String paidTime;
}
