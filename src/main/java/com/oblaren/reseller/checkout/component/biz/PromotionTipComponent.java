/*
 * Reads promotion-tip display strings from the fields, taking the text and background colors from
 * the nested "contentExt" object.
 */
package com.oblaren.reseller.checkout.component.biz;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class PromotionTipComponent extends Component {
    public PromotionTipComponent(JSONObject fields) {
        reload(fields);
    }

    public String getIcon() { return getString("icon"); }
    
    public String getContent() { return getString("content"); }

    public String getRadius() { return getString("radius");}

    /**
     * Returns "" only when "contentExt" is missing. If the object exists but lacks the key, the
     * result is null; getBackgroundColor behaves the same way.
     */
    public String getContentColor() {
        JSONObject contentExt = this.fields.getJSONObject("contentExt");
        if (contentExt != null) {
            return contentExt.getString("color");
        }
        return "";
    }

    public String getBackgroundColor() {
        JSONObject contentExt = this.fields.getJSONObject("contentExt");
        if (contentExt != null) {
            return contentExt.getString("backgroundColor");
        }
        return "";
    }
}
