/*
 * One quick reply entry: an id and the text the adapter shows.
 */
package com.zalnotra.msg.ui.quickandautoreply.beans;

import java.io.Serializable;

public class SellerQuickReplyInfo implements Serializable {
    public String id;
    public String value;
}
