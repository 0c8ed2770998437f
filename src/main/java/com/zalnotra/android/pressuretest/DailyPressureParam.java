/*
 * Builds the pressure-test marking for the daily test by storing the trace id under the header key
 * and the scm value under the query key KEY_QUERY, ready for the inherited apply().
 */
package com.zalnotra.android.pressuretest;

/*
 * 全链路日常压测之流量染色
 */
public class DailyPressureParam extends PressureParams {

    private static final String KEY_HEADER = "eagleeye-userdata";
    private static final String KEY_QUERY = "tb_eagleeyex_scm_project";

    /**
     * Each value is added through the replacing add methods, so each key holds exactly one entry
     * right after construction, even if the value is null.
     */
    public DailyPressureParam(String traceId, String scm) {
        addHeader(new Param(KEY_HEADER, traceId));
        addQuery(new Param(KEY_QUERY, scm));
    }

}
