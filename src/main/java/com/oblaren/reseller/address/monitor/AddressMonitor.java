/*
 * Reports address-module outcomes to AppMonitor alarms under the module name "Address". It uses
 * the overload without an API argument when none is given.
 */
package com.oblaren.reseller.address.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class AddressMonitor {
    public static final String LOADING_ADDRESS_HP = "Loading_hp_address";

    private static final String MODULE_ADDRESS = "Address";


    /**
     * Takes api full name and returns the pure name <p>
     * eg: mtop.lazada.member.address.getUserAddress --> getUserAddress
     */
    public static String shortenApi(String api) {
        // A name without dots comes back whole, because lastIndexOf gives -1 and substring(0)
        // keeps everything. Null maps to a fixed placeholder.
        return api != null ? api.substring(api.lastIndexOf(".") + 1) : "empty_api_name";
    }

    public static void alarmSucc(String point, String api) {
        if (api == null) {
            AppMonitor.Alarm.commitSuccess(MODULE_ADDRESS, point);
        } else {
            AppMonitor.Alarm.commitSuccess(MODULE_ADDRESS, point, api);
        }
    }

    public static void alarmFail(String point, String api, String errorCode, String errorMsg) {
        if (api == null) {
            AppMonitor.Alarm.commitFail(MODULE_ADDRESS, point, errorCode, errorMsg);
        } else {
            AppMonitor.Alarm.commitFail(MODULE_ADDRESS, point, api, errorCode, errorMsg);
        }
    }
}
