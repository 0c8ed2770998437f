/*
 * Reports a URL and whether it hit the domain whitelist to LazReportSys under the DomainWhiteList
 * module and LeakageDomain point. The report carries the scheme, host, full URL, a hit flag and
 * the caller's source. Any failure is logged and swallowed.
 */
package com.zalnotra.android;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParams;

public class LazWhiteListMonitor {

    private static final String MODULE_DOMAIN_WHITELIST = "DomainWhiteList";
    private static final String POINT_LEAKAGE_DOMAIN = "LeakageDomain";

    private static final String KEY_SCHEME = "scheme";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_URL = "url";
    private static final String KEY_ISH5 = "ish5";
    private static final String KEY_FROM = "from";

    private static final String TAG = "LazWhiteListMonitor";

    private static final String SOUCE_PARAM_KEY_H5   = "_h5_tpl";
    private static final String SOURCE_PARAM_KEY_WX  = "_wx_tpl";


    /**
     * 白名单 报错上传
     * null - 代表未传from
     */
    public static void report(String url, boolean hasHit) {
        report(url, hasHit, "null");
    }

    /**
     * @param url
     * @param hasHit
     * @param from   来源
     */
    public static void report(String url, boolean hasHit, String from) {
        try {
            // Empty or null URLs are dropped with no report.
            if (TextUtils.isEmpty(url)) return;
            int isH5 = hasHit ? 0 : 1; //0代表 在白名单中，1代表不在白名单中

            Uri uri = Uri.parse(url);
            ReportParams reportParams = ReportParams.create();
            // Scheme and host are null for a relative URL such as "a/b"; the full URL is still
            // sent.
            reportParams.set(KEY_SCHEME, uri.getScheme());
            reportParams.set(KEY_DOMAIN, uri.getHost());
            reportParams.set(KEY_URL, url);
            reportParams.set(KEY_ISH5, isH5 + "");
            // A null or empty source is sent as the literal "null", the same marker the
            // two-argument overload passes.
            reportParams.set(KEY_FROM, TextUtils.isEmpty(from) ? "null" : from);
            LazReportSys.getDefaultExecutor().report(MODULE_DOMAIN_WHITELIST, POINT_LEAKAGE_DOMAIN, reportParams);
        } catch (Throwable e) {
            // Errors are only logged, so callers never see a reporting failure.
            Log.e(TAG, "report lazwhite list monitor:", e);
        }
    }
}
