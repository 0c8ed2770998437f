/*
 * Process-wide registry that maps string keys to AddressConfirmListener objects. getInstance
 * lazily creates the single instance with its map, and add, get and remove each call
 * ensureDataSafe before touching the map.
 */
package com.oblaren.reseller.pdp.util;

import com.oblaren.reseller.pdp.listener.AddressConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class PDPMapAddressConfirmListenerHelper {

    private static PDPMapAddressConfirmListenerHelper instance;

    private Map<String, AddressConfirmListener> addressConfirmListenerMap;


    public static PDPMapAddressConfirmListenerHelper getInstance() {
        // The instance is created on the first call, and later calls return that same object.
        if (null == instance) {
            instance = new PDPMapAddressConfirmListenerHelper();
            instance.addressConfirmListenerMap = new HashMap<>();
        }
        return instance;
    }

    public void addShareListenner(String shareKey, AddressConfirmListener addressConfirmListener) {
        ensureDataSafe();
        // Adding under an existing key replaces the earlier listener.
        addressConfirmListenerMap.put(shareKey, addressConfirmListener);
    }

    public AddressConfirmListener getShareListener(String shareKey) {
        ensureDataSafe();
        // An unknown key returns null.
        return addressConfirmListenerMap.get(shareKey);
    }

    public void removeShareListener(String shareKey) {
        ensureDataSafe();
        addressConfirmListenerMap.remove(shareKey);
    }

    public void ensureDataSafe() {
        if (null == addressConfirmListenerMap) {
            addressConfirmListenerMap = new HashMap<>();
        }
    }
}
