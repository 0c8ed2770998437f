/*
 * Wraps a JSON payload for a feedback block: the constructor passes it to the inherited reload,
 * and each getter reads one named key as a string through the inherited getString, with no caching
 * or parsing of its own.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class FeedBackComponent extends Component {
    public FeedBackComponent(final JSONObject data) {
        reload(data);
    }

    public String getMsg() {
        return getString("msg");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getDescription() {
        return getString("description");
    }

    public String getCtaButtonText() {
        return getString("ctaButtonText");
    }

    public String getContactText() {
        return getString("contactText");
    }

    public String getCtaButtonLink() {
        return getString("ctaButtonLink");
    }
}
