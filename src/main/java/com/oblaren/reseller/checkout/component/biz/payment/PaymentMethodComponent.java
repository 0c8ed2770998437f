/*
 * Wraps one payment option: string getters read title, icon, ext and the disable reason, and each
 * reload also rebuilds the public method field from the nested "entry" object.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.PaymentMethod;

public class PaymentMethodComponent extends Component {

    public PaymentMethod method;

    public PaymentMethodComponent(final JSONObject data) {
        reload(data);
    }

    @Override
    public void reload(JSONObject viewJson) {
        super.reload(viewJson);
        method = generateMethods();
    }

    public String getTitle() {
        return getString("title");
    }


    public String getIcon() {
        return getString("icon");
    }

    public String getExt() {
        return getString("ext");
    }

    public boolean isDisable(){
        // Only the exact string "true" counts as disabled; a missing key or any other text,
        // including "TRUE", yields false.
        return TextUtils.equals(getString("disable"), "true");
    }
    public String getDisableReason(){
        return getString("disableReason");
    }

    private PaymentMethod generateMethods() {
        if (fields.containsKey("entry")) {
            JSONObject jsonObject = fields.getJSONObject("entry");
            return new PaymentMethod(jsonObject);
        }
        // Without an entry an empty PaymentMethod is returned, so method is non-null after every
        // reload.
        return new PaymentMethod();
    }
}
