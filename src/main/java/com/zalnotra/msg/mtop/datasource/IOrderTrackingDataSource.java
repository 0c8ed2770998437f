/*
 * Contract for fetching order tracking for a given URL. Its Callback declares no methods, and the
 * two constants are request parameter keys.
 */
package com.zalnotra.msg.mtop.datasource;

public interface IOrderTrackingDataSource {
    String API_PARAM_ACTION_CODE="action_code";
    String API_PARAM_PARAM_JSON="param_json";
    void getOrderTracking(String originUrl, final Callback callback);

    interface Callback {
    }
}
