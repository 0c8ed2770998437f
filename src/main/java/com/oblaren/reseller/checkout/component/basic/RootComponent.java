/*
 * Reads the root checkout component's title, count, version, tracking data, currentBuCode and
 * new-tab switch from its JSON fields.
 */
package com.oblaren.reseller.checkout.component.basic;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class RootComponent extends Component {

    public RootComponent(JSONObject buyComponent) {
        super();
        reload(buyComponent);
    }

    public String getTitle() {
        return getString("title");
    }

    public int getCount() {
        return getInt("count", 0);
    }

    public String getVersion() {
        return getString("version");
    }

    public String getTrackData() {
        return getString("trackData");
    }

    public String getCurrentBuCode() {
        return getString("currentBuCode");
    }

    /**
     * True only when extendInfos is an object whose IS_SHOW_NEW_TAB is the string "1"; a missing
     * object, any other value, or any exception while reading gives false.
     */
    public boolean isShowNewTab() {
        try {
            JSONObject extendInfo = getObject("extendInfos", JSONObject.class);
            if (extendInfo == null) {
                return false;
            }

            return "1".equals(extendInfo.getString("IS_SHOW_NEW_TAB"));
        } catch (Throwable e) {
            // ignore
        }

        return false;
    }
}
