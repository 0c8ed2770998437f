// Stand-in for the search-ads SDK: keeps its set-up, leaves ad click urls as they are and logs exposures.
package com.taobao.alimama.lazada.ad;

import android.app.Application;
import android.util.Log;

import com.taobao.alimama.lazada.ad.ifs.IfsBuilder;

import java.util.HashMap;

public class LazadaAdvertising {

    private static final LazadaAdvertising INSTANCE = new LazadaAdvertising();

    public static LazadaAdvertising instance() {
        return INSTANCE;
    }

    public void init(Application application, HashMap<String, Object> config) {
        Log.i("Advertising", "init " + config);
    }

    /** No click-tracking service here: the url is returned unchanged. */
    public String handleAdUrl(String adClickUrl) {
        return adClickUrl;
    }

    public IfsBuilder buildIfsExposure(String clickId) {
        return new IfsBuilder(clickId);
    }
}
