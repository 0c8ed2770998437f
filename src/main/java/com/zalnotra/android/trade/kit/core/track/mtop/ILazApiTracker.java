package com.zalnotra.android.trade.kit.core.track.mtop;

/**
 * Define constant keys of dimensions and measures for Mtop Interceptor to track.
 *
 */
public interface ILazApiTracker {

    //接口响应码
    String KEY_MTOP_RESPONSE_CODE   = "MtopResponseCode";

    //接口错误码
    String KEY_MTOP_ERROR_CODE      = "MtopErrorCode";

    //接口所属业务域
    String KEY_MTOP_RESPONSE_DOMAIN = "MtopResponseDomain";

    //接口错误信息
    String KEY_MTOP_ERROR_MESSAGE      = "MtopErrorMessage";
}
