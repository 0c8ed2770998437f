/*
 * Builds the pressure-test marking for the full-stage test, with the same header key as the daily
 * variant but a different query key for the scm value.
 */
package com.zalnotra.android.pressuretest;

/*
 * 全链路压测之流量染色
 */
public class StagePressureParam extends PressureParams {

    private static final String KEY_HEADER = "eagleeye-userdata";
    private static final String KEY_QUERY  = "tb_eagleeyex_t";

    public StagePressureParam(String traceId, String scm) {
        addHeader(new Param(KEY_HEADER, traceId));
        addQuery(new Param(KEY_QUERY, scm));
    }

}
