package com.oblaren.reseller.middleware.msg;

import com.oblaren.reseller.middleware.service.ResellerAccsService;

import java.util.HashMap;
import java.util.Map;

/**
 * ACCS services the app receives on, by service id: the app's own channel ("mybiz") goes to
 * ResellerAccsService, which hands each message to the dispatcher's listeners. Agoo push has its
 * own receive service (set where Agoo registers).
 */
public class MsgMiddlewareConfig {

    public static final Map<String, String> accsServiceMap = new HashMap<>();

    static {
        accsServiceMap.put(MiddlewareInitInterface.MYBIZ_TAG, ResellerAccsService.class.getName());
    }

    private MsgMiddlewareConfig() {
    }
}
