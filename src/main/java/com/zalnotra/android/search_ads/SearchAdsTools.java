/*
 * Static wrappers over the advertising SDK singleton for initialisation, ad click URL handling and
 * exposure reporting. buildIfsExposure starts a builder for a click id, adds pid and namespace
 * only when they are non-empty, copies every extra argument, and commits.
 */
package com.zalnotra.android.search_ads;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.alimama.lazada.ad.LazadaAdvertising;
import com.taobao.alimama.lazada.ad.ifs.IfsBuilder;

import java.util.HashMap;
import java.util.Map;

public class SearchAdsTools {

    public static final void init(Application context, HashMap<String, Object> config) {
        LazadaAdvertising.instance().init(context, config);
    }

    public static final String handleAdUrl(String adClickUrl) {
        return LazadaAdvertising.instance().handleAdUrl(adClickUrl);
    }

    public static final void buildIfsExposure(String clickId, String pid, String namespace,
                                              Map<String, String> args) {
        IfsBuilder ifsBuilder = LazadaAdvertising.instance().buildIfsExposure(clickId);
        // A null or empty pid or namespace is skipped rather than set as a blank argument.
        if (!TextUtils.isEmpty(pid)) {
            ifsBuilder.withArgPid(pid);
        }
        if (!TextUtils.isEmpty(namespace)) {
            ifsBuilder.withArgNamespace(namespace);
        }
        if (args != null) {
            for (Map.Entry<String, String> item :
                    args.entrySet()) {
                ifsBuilder.withArg(item.getKey(), item.getValue());
            }
        }
        // Called last, so that every argument is added before the exposure is committed.
        ifsBuilder.commit();
    }

}
