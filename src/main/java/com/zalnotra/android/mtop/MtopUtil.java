/*
 * Thin helpers over the mtop SDK: one builds and fires an asynchronous request with optional cache
 * bypass and listener, the other sets the app version header from the Voyager V2 setting.
 */
package com.zalnotra.android.mtop;

import com.zalnotra.core.setting.LazadaSettings;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopUtil {

    /**
     * Does nothing when mtop is null; a null listener is simply not attached.
     */
    public static void asyncRequest(Mtop mtop, IMTOPDataObject mtopRequest, String  ttid, boolean useCache, MtopListener mtopListener) {
        if (mtop == null) return;
        MtopBuilder mtopBuilder = mtop.build(mtopRequest, ttid);
        if(!useCache) {
            mtopBuilder.setCacheControlNoCache();
        }
        if (mtopListener != null) {
            mtopBuilder.addListener(mtopListener);
        }
        mtopBuilder.asyncRequest();
    }


    public static void updateAppVersionForBackend(){
        // Sets "appVersion" to "2" under Voyager V2, otherwise "1".
        MtopSetting.setParam("INNER", "HEADER", "appVersion", LazadaSettings.isVoyagerV2() ? "2" : "1");
    }


}
