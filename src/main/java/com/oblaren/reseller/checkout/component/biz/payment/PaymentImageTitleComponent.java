/*
 * Wraps a JSON payload loaded via reload and exposes its title, icon and tip keys as strings for a
 * payment heading with an image.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class PaymentImageTitleComponent extends Component {
    public PaymentImageTitleComponent(final JSONObject data) {
        reload(data);
    }

    public String getTitle() {
        return getString("title");
    }
    public String getIcon() {
        return getString("icon");
    }
    public String getTip(){
        return getString("tip");
    }
}
