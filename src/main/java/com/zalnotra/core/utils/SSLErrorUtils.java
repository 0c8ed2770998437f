/*
 * Handles a web page's SSL certificate error. A remote string switch decides whether the prompt is
 * used, and showSSLErrorDialog first reports the failing URL and primary error code, then shows a
 * dialog that the user can only leave by choosing continue or cancel. Each button forwards to
 * OnSSLErrorListener, and cancel also closes the hosting Activity.
 */
package com.zalnotra.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.zalnotra.android.remoteconfig.RemoteConfigSys;
import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParams;
import com.zalnotra.core.R;

/**
 * SSL证书校验错误信息提示工具类
 *
 */
public class SSLErrorUtils {
    // orange配置只能是字符串，通过比较字符串值的方式来确定开关
    private static final String SSL_ERROR_ORANGE_NAMESPACE = "laz_web_ssl_error_config";
    private static final String SSL_ERROR_ORANGE_KEY = "openSSLErrorDialog";

    private static final String SSL_ERROR_MODULE = "DomainWeex";
    private static final String SSL_ERROR_POINTER = "SSLError";

    public static boolean openSSLErrorDialog() {
        try {
            // The value is a string, so "" by default. parseBoolean makes only "true" in any case
            // turn the dialog on: "TRUE" gives true, while "1" gives false. Any exception here
            // also yields false.
            String value = RemoteConfigSys.getInstance().getConfig(SSL_ERROR_ORANGE_NAMESPACE, SSL_ERROR_ORANGE_KEY,
                    "").getDataString();
            return Boolean.parseBoolean(value);
        } catch (Throwable e) {
            return false;
        }
    }

    public static void showSSLErrorDialog(String url, SslError sslError, Context context, OnSSLErrorListener l) {
        reportUrl(url, sslError);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.laz_weex_ssl_cert_error));
        // Back presses and outside taps cannot dismiss the dialog, so one of the two buttons must
        // be chosen.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.laz_weex_ssl_cert_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener nothing is forwarded and the handler returns at once.
                if (l == null) {
                    return;
                }
                l.onContinue();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(context.getString(R.string.laz_weex_ssl_cert_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l == null) {
                    return;
                }
                l.onCancel();
                dialog.cancel();
                // Finishing happens after onCancel and only when the dialog was built from an
                // Activity.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Reporting runs inside a catch of Throwable, so a reporting failure, including a null
     * sslError, is only logged and never stops the dialog; an empty URL skips the report.
     */
    private static void reportUrl(String url, SslError sslError) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            Uri uri = Uri.parse(url);
            ReportParams params = ReportParams.create();
            params.set("scheme", uri.getScheme());
            params.set("domain", uri.getHost());
            params.set("url", url);
            // The integer primary error code is sent as text.
            params.set("ssLPrimaryError", String.valueOf(sslError.getPrimaryError()));
            LazReportSys.getDefaultExecutor().report(SSL_ERROR_MODULE, SSL_ERROR_POINTER, params);
        } catch (Throwable throwable) {
            Log.e("SSLUtils", "report DomainWeex SSLError monitor:", throwable);
        }
    }

    /**
     * Each button press calls one of these methods.
     */
    public interface OnSSLErrorListener {
        void onContinue();
        void onCancel();
    }
}
