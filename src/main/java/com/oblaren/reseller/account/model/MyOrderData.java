/*
 * Order module data with a title, link, right-side button and two lists of order entries; every
 * field is initialised, so a new instance has no null members.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderData implements Serializable {
    public String key = "";
    public String title = "";
    public String linkUrl = "";
    public RightButton rightButton = new RightButton();
    public ArrayList<OrderModuleItem> orderModuleItemList = new ArrayList<>();
    public ArrayList<OrderModuleItem> orderSubModuleItemList = new ArrayList<>();
}
