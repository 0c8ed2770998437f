/*
 * Plain, non-serializable holder for an order entry whose fields are all filled through a single
 * constructor.
 */
package com.oblaren.reseller.account.model;

public class OrdersEntity {

    public String name;
    public String subName;
    public String value;
    public String icon;
    public String key;
    public String linkUrl;
    public boolean needLogin;

    /**
     * linkUrl comes first in the parameter list though it is assigned last, so callers must pass
     * it before name.
     */
    public OrdersEntity(String linkUrl,String name, String subName, String value, String icon, String key, boolean needLogin) {
        this.name = name;
        this.subName = subName;
        this.value = value;
        this.icon = icon;
        this.key = key;
        this.linkUrl = linkUrl;
        this.needLogin = needLogin;
    }
}
