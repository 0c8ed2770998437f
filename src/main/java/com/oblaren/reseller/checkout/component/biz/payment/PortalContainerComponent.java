/*
 * Turns the whole component field set into a PortalContainerModel by serializing fields to a JSON
 * string and parsing it back with fastjson, so the model follows the field names.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.PortalContainerModel;

public class PortalContainerComponent extends Component {

    public PortalContainerModel portalContainerModel;

    public PortalContainerComponent(final JSONObject data) {
        reload(data);
    }

    @Override
    public void reload(JSONObject viewJson) {
        super.reload(viewJson);
        portalContainerModel = generatePortalItem();
    }

    private PortalContainerModel generatePortalItem() {
        // The helper assigns the field itself, and reload then assigns the same object again.
        portalContainerModel = JSON.parseObject(fields.toJSONString(),PortalContainerModel.class);
        return portalContainerModel;
    }
}
