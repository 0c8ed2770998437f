/*
 * Keeps a process-wide registry that maps a class's fully qualified name to one registered object.
 * Every method synchronizes on the class to guard the plain HashMap.
 */
package com.zalnotra.android.provider.homepage;

import java.util.HashMap;

public class LazCommonAdapter {
    /**
     * Keyed by Class.getName(), so registering the same class again replaces the earlier object.
     */
    private static HashMap<String, Object> services = new HashMap<>();

    /**
     * Returns null for a null class or for a name that was never registered. The cast is
     * unchecked, so a mismatched object fails only where the caller uses it.
     */
    public static synchronized <T> T getAdapter(Class<T> serviceClass) {
        if (serviceClass == null) {
            return null;
        }
        String serviceName = serviceClass.getName();
        return (T) services.get(serviceName);
    }

    public static synchronized void registerAdapter(Class serviceClass, Object service) {
        if (serviceClass == null) {
            return;
        }
        services.put(serviceClass.getName(), service);
    }

    /**
     * A null class or an unknown name leaves the map unchanged.
     */
    public static synchronized void unregisterAdapter(Class serviceClass) {
        if (serviceClass == null) {
            return;
        }
        String serviceName = serviceClass.getName();
        if (services.containsKey(serviceName)) {
            services.remove(serviceName);
        }
    }
}
