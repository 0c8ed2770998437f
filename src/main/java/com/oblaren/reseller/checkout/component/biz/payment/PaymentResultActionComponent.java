/*
 * Carries the action returned after a payment: the constructor loads the JSON through reload, and
 * getters read the redirect URL, redirect flag, action code, redirect type and post parameters.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class PaymentResultActionComponent extends Component {
    public PaymentResultActionComponent(final JSONObject data) {
        reload(data);
    }

    public String getRedirectUrl() {
        return getString("redirectUrl");
    }

    /**
     * The flag comes back as raw text, so callers compare it themselves.
     */
    public String getNeedRedirect() {
        return getString("needRedirect");
    }

    public String getActionCode() {
        return getString("actionCode");
    }

    public String getRedirectType() {
        return getString("redirectType");
    }

    public String getPostParams() {
        return getString("postParams");
    }
}
