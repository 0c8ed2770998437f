/*
 * Rewrites an H5 URL onto a substitute host when PhenixInit reports the feature on and supplies a
 * host for it, and reports the outcome to AppMonitor. In every other case, including any
 * throwable, the input URL is returned unchanged.
 */
package com.oblaren.reseller.webview.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.zalnotra.android.phenix.PhenixInit;
import com.zalnotra.android.utils.LLog;

public class DomainRedirectUtils {
    private static final String TAG = "DomainRedirectUtils";
    private static final String MONITOR_MODULE_NAME = "DomainRedirect";
    private static final String MONITOR_REDIRECT_POINT = "Redirect";
    private static final String CODE_IMAGE_NOT_REDIRECT = "-1";
    private static final String CODE_ALL_NOT_REDIRECT = "-2";


    public static String redirect(String oriUrl) {
        try {
            // When the feature is off, nothing is reported to AppMonitor at all.
            if (PhenixInit.isFreeEnable()) {
                Uri uri = Uri.parse(oriUrl);
                if (uri.getHost() != null) {
                    String oriHost = uri.getHost();
                    String newHost = PhenixInit.getFreeH5Domain(oriHost);
                    if (!TextUtils.isEmpty(newHost)) {
                        // replaceFirst reads the old host as a regular expression and swaps only
                        // its first match in the whole string.
                        String newUrl = oriUrl.replaceFirst(oriHost, newHost);
                        LLog.d(TAG, "h5 old url:" + oriUrl + " new Url:" + newUrl);
                        AppMonitor.Alarm.commitSuccess(MONITOR_MODULE_NAME, MONITOR_REDIRECT_POINT);
                        return newUrl;
                    } else {
                        // Code -1 means a host was parsed but no substitute host exists for it.
                        AppMonitor.Alarm.commitFail(MONITOR_MODULE_NAME, MONITOR_REDIRECT_POINT, CODE_IMAGE_NOT_REDIRECT, "");
                    }
                } else {
                    // Code -2 means the URL has no host, e.g. a relative path.
                    AppMonitor.Alarm.commitFail(MONITOR_MODULE_NAME, MONITOR_REDIRECT_POINT, CODE_ALL_NOT_REDIRECT, "");
                }
            }
        } catch (Throwable e) {
            LLog.e(TAG, "redirect free failed:", e);
        }
        return oriUrl;
    }
}
