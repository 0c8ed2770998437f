// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic;

import com.taobao.android.dinamic.dinamic.AbsDinamicEventHandler;
import com.taobao.android.dinamic.dinamic.DinamicViewAdvancedConstructor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the view constructors and event handlers that templates name. */
public class DRegisterCenter {
    private static final DRegisterCenter sCenter = new DRegisterCenter();
    private final Map<String, DinamicViewAdvancedConstructor> mConstructors = new ConcurrentHashMap<>();
    private final Map<String, AbsDinamicEventHandler> mHandlers = new ConcurrentHashMap<>();

    public static DRegisterCenter shareCenter() {
        return sCenter;
    }

    public void registerViewConstructor(String viewType, DinamicViewAdvancedConstructor constructor) {
        if (viewType == null || constructor == null) {
            throw new IllegalArgumentException("viewType and constructor must not be null");
        }
        mConstructors.put(viewType, constructor);
    }

    public void registerEventHandler(String name, AbsDinamicEventHandler handler) {
        if (name == null || handler == null) {
            throw new IllegalArgumentException("name and handler must not be null");
        }
        mHandlers.put(name, handler);
    }
}
