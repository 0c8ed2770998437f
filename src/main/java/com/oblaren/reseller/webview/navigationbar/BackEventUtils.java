package com.oblaren.reseller.webview.navigationbar;

import com.oblaren.reseller.webview.LazadaNavigationHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the page that registered an action bar event that the user pressed back (toolbar or
 * physical key); the page then decides what back means.
 */
public class BackEventUtils {

    private BackEventUtils() {
    }

    public static void postBackEvent(LazadaNavigationHandler handler) {
        if (handler == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("event", "back");
        handler.handler(event);
    }
}
