/*
 * Holds the data for invoking a card-binding layer: the constructor loads the JSON through reload,
 * and three getters read the channel code, order amount and redirect URL, all as strings.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class InvokeBindCardLayerComponent extends Component {
    public InvokeBindCardLayerComponent(final JSONObject data) {
        reload(data);
    }

    public String getChannelCode() {
        return getString("channelCode");
    }

    public String getOrderAmount() {
        return getString("orderAmount");
    }

    public String getRedirectUrl() {
        return getString("redirectUrl");
    }


}
