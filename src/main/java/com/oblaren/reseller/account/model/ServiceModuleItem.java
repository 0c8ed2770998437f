/*
 * One service entry as bound by MyAccountServiceAdapter: key picks the badge and tap behaviour,
 * value gives the wishlist count, and msgType starts at -3001.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;

public class ServiceModuleItem implements Serializable {

    public String key = "";
    public String title = "";
    public String titleExtend="";
    public String icon = "";
    public String value = "";
    public String color = "";
    public String linkUrl = "";
    public boolean needLogin;
    public int msgType = -3001;

}
