/*
 * Reads a label component's code and title from JSON; the label counts as visible only when its
 * title is neither null nor empty.
 */
package com.oblaren.reseller.checkout.component.biz;

import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class OblarenLabelComponent extends Component {

    public OblarenLabelComponent(JSONObject fields) {
        super(fields);
    }

    public String getCode() {
        return getString("code");
    }

    public String getTitle() {
        return getString("title");
    }

    public boolean isVisible() {
        return !TextUtils.isEmpty(getTitle());
    }

}
