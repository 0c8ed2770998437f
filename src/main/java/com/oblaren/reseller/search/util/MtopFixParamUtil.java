/*
 * Writes a fixed set of request parameters into the given JSON object in place: identifiers from
 * DrzConstants, constant strings, zero coordinates and the current network speed value as a
 * string.
 */
package com.oblaren.reseller.search.util;

import anetwork.channel.monitor.Monitor;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;

public class MtopFixParamUtil {

    /**
     * Keys already present are overwritten, since JSONObject.put replaces existing values.
     */
    public static void addFixMtopParam(JSONObject params) {
        params.put("ttid", DrzConstants.getTtid());
        params.put("vm", "nw");
        params.put("sversion", "4.9");
        params.put("utd_id", DrzConstants.getUtdid());
        params.put("deviceID", DrzConstants.getDeviceId());
        params.put("rainbow", "130");
        params.put("longitude", "0.0");
        params.put("latitude", "0.0");
        params.put("m", "drz_reseller_app");
        params.put("speed", String.valueOf(Monitor.getNetSpeedValue()));
    }
}
