/*
 * Describes one account module by id, key, separator flag and free-form JSON fields, and maps its
 * key to a view type code through ComponentTag.
 */
package com.oblaren.reseller.account.model;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.account.viewholder.ComponentTag;

import java.io.Serializable;

public class AccountModuleModel implements Serializable {
    public String id;
    public String key;
    public String hasSeparator;
    public JSONObject fields;

    public int getViewTypeId() {
        // Keys other than the three listed give -1; a null key makes the string switch throw a
        // NullPointerException.
        int viewTypeId = -1;
        switch (key) {
            case "pageHeader":
                viewTypeId = ComponentTag.HEADER.getCode();
                break;
            case "myOrders":
                viewTypeId = ComponentTag.MYORDER.getCode();
                break;
            case "myService":
                viewTypeId = ComponentTag.MYSERVICE.getCode();
                break;
        }
        return viewTypeId;
    }
}
