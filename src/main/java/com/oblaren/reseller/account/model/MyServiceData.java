/*
 * Service module data whose serviceModuleItemList holds entries of the type the service adapter
 * displays; all fields start empty.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyServiceData implements Serializable {
    public String key = "";
    public String title = "";
    public String linkUrl = "";
    public String linkText = "";
    public ArrayList<ServiceModuleItem> serviceModuleItemList = new ArrayList<>();
}
