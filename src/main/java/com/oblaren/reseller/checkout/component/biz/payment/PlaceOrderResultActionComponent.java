/*
 * Only loads its JSON through reload; it adds no accessors beyond those inherited from Component.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class PlaceOrderResultActionComponent extends Component {
    public PlaceOrderResultActionComponent(final JSONObject data) {
        reload(data);
    }
}
