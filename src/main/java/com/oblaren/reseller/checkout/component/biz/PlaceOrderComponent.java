/*
 * Exposes the "title" string from the place-order fields; bindCardLayerComponent starts null and
 * is never assigned in this class.
 */
package com.oblaren.reseller.checkout.component.biz;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.biz.payment.InvokeBindCardLayerComponent;

public class PlaceOrderComponent extends Component {
    public InvokeBindCardLayerComponent bindCardLayerComponent = null;

    public PlaceOrderComponent(JSONObject fields){
        reload(fields);
    }

    public String getTitle(){
        return getString("title");
    }
}
