/*
 * Wraps a checkbox's JSON for its title and its enabled and selected flags; the selected flag can
 * also be written back into the same object.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Checkbox implements Serializable {

    private JSONObject data;

    public Checkbox(JSONObject jsonObject) {
        this.data = jsonObject;
    }

    /**
     * title
     *
     * @return
     */
    public String getTitle() {
        if (data != null && data.containsKey("title")) {
            return data.getString("title");
        }
        return null;
    }

    /**
     * Defaults to false when missing, the opposite of ActionButton.isEnable.
     */
    public boolean enable() {
        if (data != null && data.containsKey("enable")) {
            return data.getBoolean("enable");
        }
        return false;
    }

    public boolean selected() {
        if (data != null && data.containsKey("selected")) {
            return data.getBoolean("selected");
        }
        return false;
    }


    /**
     * Stores the flag in the wrapped JSON so that selected() returns it afterwards, and does
     * nothing when there is no object.
     */
    public void setSelected(boolean selected) {
        if ( data != null){
            data.put("selected",selected);
        }
    }
}
