/*
 * String constants naming a monitoring key, a sub key and the dimension names used in report
 * parameters: API name, return code, response code, error message and domain.
 */
package com.zalnotra.android.report;

public class CommonReportPointConfig {

    //key
    public final static String KEY_MTOP_CORE_PROC = "mtopCoreProc";


    //sub key
    public final static String SUB_KEY_MTOP_RESULT = "mtopResult";

    //维度名称
    /**
     * MTOP Api
     */
    public static final String DIMENSION_MTOP_API = "api";

    /**
     * retCode
     */
    public static final String DIMENSION_RET_CODE = "retCode";

    public static final String DIMENSION_RESPONSE_CODE = "responseCode";

    /**
     * 错误信息
     */
    public static final String DIMENSION_ERROR_MESSAGE = "errorMsg";

    /**
     * 域名
     */
    public static final String DIMENSION_DOMAIN_CODE = "domain";
}
