/*
 * Adapts the Orange config callback, which delivers a raw string map, into a typed
 * RemoteConfigUpdateInfo that is passed on to the subclass's own overload.
 */
package com.zalnotra.android.remoteconfig;

import com.taobao.orange.OConfigListener;

import java.util.Map;

public abstract class RemoteConfigListener implements OConfigListener {

    @Override
    public final void onConfigUpdate(String namespace, Map<String, String> configs) {
        RemoteConfigUpdateInfo configUpdateInfo =  new RemoteConfigUpdateInfo();
        configUpdateInfo.isFromCache = "true".equals(configs.get("fromCache"));
        configUpdateInfo.latestVersion = configs.get("configVersion");
        onConfigUpdate(namespace, configUpdateInfo);
    }

    public abstract void onConfigUpdate(String namespace, RemoteConfigUpdateInfo configUpdateInfo);
}
