// Stand-in for the older security guard SDK entry: hands out the on-disk dynamic data store.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

public class SecurityGuardManager {

    private static SecurityGuardManager instance;

    private final IDynamicDataStoreComponent dynamicDataStore;

    private SecurityGuardManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dynamicDataStore = new IDynamicDataStoreComponent(app);
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return dynamicDataStore;
    }
}
