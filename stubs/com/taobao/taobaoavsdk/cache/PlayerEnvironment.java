// Stand-in for the media SDK's environment: hands out the (pass-through) proxy.
package com.taobao.taobaoavsdk.cache;

import android.content.Context;

import com.taobao.taobaoavsdk.cache.library.HttpProxyCacheServer;

public final class PlayerEnvironment {

    private static HttpProxyCacheServer proxy;

    private PlayerEnvironment() {
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer();
        }
        return proxy;
    }
}
