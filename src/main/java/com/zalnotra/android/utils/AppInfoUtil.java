package com.zalnotra.android.utils;

/**
 * getAppVersion is the one of com.oblaren.reseller.utils.AppInfoUtil.
 */
public class AppInfoUtil extends com.oblaren.reseller.utils.AppInfoUtil {
}
