package com.zalnotra.android.videosdk.runtime;

import mtopsdk.mtop.intf.Mtop;

/**
 * The host app implements this and passes it to LazVideoSDKRuntime.init; the SDK reads locale,
 * user, shop and mtop settings only through it.
 */
public interface IVideoSDKRuntimeProvider {

    /**
     * 语种标识
     */
    String getLanguageCode();

    /**
     * country 信息
     */
    String getCountryCode();

    /**
     * userId
     */
    String getUserId();

    /**
     * userName
     */
    String getUserName();

    /**
     * 获取 mtop 实例
     */
    Mtop getMtopInstance();

    /**
     * appBizCode 信息，用于区分 buyer、seller、youpik，例如：Lazada_buyer、Lazada_seller、Lazada_youpik
     */
    String getAppBizCode();

    /**
     * 获取 spmA 字段
     */
    String getSpmA();

    /**
     * 获取当前 shopId
     */
    long getShopId();
}
