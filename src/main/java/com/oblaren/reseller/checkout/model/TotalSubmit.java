/*
 * Wraps the submit-button JSON: label, type, enabled and clicked state, action URL and tip, and an
 * add-card component used when the type is 1. setClicked writes into the wrapped object. Later
 * isClicked calls, and any other holder of the same JSONObject, see the change.
 */
package com.oblaren.reseller.checkout.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TotalSubmit implements Serializable {
    private JSONObject data;

    public TotalSubmit(JSONObject json) {
        this.data = json;
    }

    public String getText() {
        return (data != null && data.containsKey("text")) ? data.getString("text") : null;
    }

    public int getType() {
        // -1 marks a missing type, which keeps it apart from a real 0.
        return (data != null && data.containsKey("type")) ? data.getIntValue("type") : -1;
    }

    public AddCard getAddComponent() {
        // Returns an empty AddCard rather than null whenever the type is not 1 or ext is missing.
        // For example, type 2 with a full ext still gives an empty card.
        if (getType() != 1 || (data == null || !data.containsKey("ext"))) return new AddCard();
        JSONObject extObj = data.getJSONObject("ext");
        if (extObj != null && extObj.containsKey("cpnt")) {
            return new AddCard(extObj.getJSONObject("cpnt"));
        } else {
            return new AddCard();
        }
    }

    public boolean enable() {
        // A button without the enable key counts as enabled.
        return (data != null && data.containsKey("enable")) ? data.getBoolean("enable") : true;
    }

    public boolean isClicked() {
        return (data != null && data.containsKey("clicked")) ? data.getBoolean("clicked") : false;
    }

    public void setClicked(boolean clicked) {
        if (data != null)
            data.put("clicked", clicked);
    }

    public String getActionUrl() {
        return (data != null && data.containsKey("actionUrl")) ? data.getString("actionUrl") : null;
    }

    public String getActionTip() {
        return (data != null && data.containsKey("actionTip")) ? data.getString("actionTip") : null;
    }

    @NonNull
    public String getTip() {
        // Every path without ext or tip returns "" instead of null, which keeps the NonNull
        // promise.
        if (data != null && data.containsKey("ext")) {
            JSONObject extObj = data.getJSONObject("ext");
            if (extObj.containsKey("tip")) {
                return extObj.getString("tip");
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getHighlightComponentId() {
        return (data != null && data.containsKey("highlightComponentId")) ? data.getString("highlightComponentId") : null;
    }
}
