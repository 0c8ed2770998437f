// Stand-in of the remote-business login registry: one login adapter per Mtop instance.
package com.taobao.tao.remotebusiness.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

public class RemoteLogin {
    private static final Map<String, IRemoteLoginAdapter> adapters = new ConcurrentHashMap<>();

    public static void setLoginImpl(Mtop mtop, IRemoteLoginAdapter adapter) {
        if (adapter != null) {
            adapters.put(mtop == null ? Mtop.Id.INNER : mtop.getInstanceId(), adapter);
        }
    }

    public static IRemoteLoginAdapter getLoginImpl(Mtop mtop) {
        return adapters.get(mtop == null ? Mtop.Id.INNER : mtop.getInstanceId());
    }
}
