/*
 * One order entry with key, title, value, icon, link and title extension; text fields start empty
 * and needLogin starts false.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;

public class OrderModuleItem implements Serializable {
    public String key = "";
    public String title = "";
    public String value = "";
    public String icon = "";
    public String linkUrl = "";
    public boolean needLogin;
    public String titleExtend = "";
}
