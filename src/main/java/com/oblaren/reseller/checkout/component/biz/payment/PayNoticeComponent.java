/*
 * Exposes a notice's title and state, both read as strings from the JSON that the constructor
 * passes to reload.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class PayNoticeComponent extends Component {
    public PayNoticeComponent(final JSONObject field) {
        reload(field);
    }

    public String getTitle() {
        return getString("title");
    }
    public String getState() {
        return getString("state");
    }

}
