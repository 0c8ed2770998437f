// Stand-in for the search-ads SDK: one ad exposure record, written to android.util.Log on commit; no network.
package com.taobao.alimama.lazada.ad.ifs;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class IfsBuilder {

    private final String clickId;
    private final Map<String, String> args = new LinkedHashMap<>();

    public IfsBuilder(String clickId) {
        this.clickId = clickId;
    }

    public IfsBuilder withArgPid(String pid) {
        return withArg("pid", pid);
    }

    public IfsBuilder withArgNamespace(String namespace) {
        return withArg("namespace", namespace);
    }

    public IfsBuilder withArg(String key, String value) {
        if (key != null) {
            args.put(key, value);
        }
        return this;
    }

    public void commit() {
        Log.i("Advertising", "exposure " + clickId + " " + args);
    }
}
