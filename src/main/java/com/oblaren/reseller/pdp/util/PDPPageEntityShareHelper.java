/*
 * Process-wide registry that keeps PDPDataShareTORate bundles under string keys. The single
 * instance is created lazily, and every accessor ensures that the map exists first.
 */
package com.oblaren.reseller.pdp.util;

import java.util.HashMap;
import java.util.Map;

public class PDPPageEntityShareHelper {

    private static PDPPageEntityShareHelper instance;

    private Map<String, PDPDataShareTORate> pdpPageEntityMap;

    public static PDPPageEntityShareHelper getInstance() {
        if (null == instance) {
            instance = new PDPPageEntityShareHelper();
            instance.pdpPageEntityMap = new HashMap<>();
        }
        return instance;
    }

    public void addSharePDPPageEntity(String shareKey, PDPDataShareTORate pdpPage) {
        ensureDataSafe();
        // Adding under an existing key replaces the earlier bundle.
        pdpPageEntityMap.put(shareKey, pdpPage);
    }

    public PDPDataShareTORate getSharePDPPageEntity(String shareKey) {
        ensureDataSafe();
        // An unknown or removed key returns null.
        return pdpPageEntityMap.get(shareKey);
    }

    public void removeSharePDPPageEntity(String key) {
        ensureDataSafe();
        pdpPageEntityMap.remove(key);
    }

    public void ensureDataSafe() {
        if (null == pdpPageEntityMap) {
            pdpPageEntityMap = new HashMap<>();
        }
    }

}
