/*
 * Handles SSL certificate errors in the web view: a remote config flag says whether to show a
 * warning dialog, and showSSLErrorDialog reports the failing URL to monitoring, then asks the user
 * to continue or cancel through a listener.
 */
package com.oblaren.reseller.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.oblaren.reseller.R;
import com.zalnotra.android.remoteconfig.RemoteConfigSys;
import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParams;

public class SSLUtils {

    private static final String SSL_ERROR_ORANGE_NAMESPACE = "laz_web_ssl_error_config";
    private static final String SSL_ERROR_ORANGE_KEY = "openSSLErrorDialog";

    private static final String SSL_ERROR_MODULE = "DomainWeex";
    private static final String SSL_ERROR_POINTER = "SSLError";

    public static boolean openSSLErrorDialog() {
        try {
            // Only a value equal to true, ignoring case, turns the dialog on; an empty value or
            // any exception gives false.
            String boolStr = RemoteConfigSys.getInstance().getConfig(SSL_ERROR_ORANGE_NAMESPACE, SSL_ERROR_ORANGE_KEY, "").getDataString();
            return Boolean.parseBoolean(boolStr);
        } catch (Throwable t) {
            return false;
        }
    }

    public static void showSSLErrorDialog(final String sslUrl, final SslError error, final Context context,
                                          final OnSSLErrorListener listener) {
        // Reporting happens before the dialog so the error is recorded whichever button is chosen.
        reportUrl(sslUrl, error);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.laz_weex_ssl_cert_error));
        // Back press and outside taps can't dismiss it, so one of the two buttons must be chosen.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.laz_weex_ssl_cert_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // With no listener the click returns at once, skipping cancel.
                if (listener == null) {
                    return;
                }
                listener.onContinue();
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton(context.getString(R.string.laz_weex_ssl_cert_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener == null) {
                    return;
                }
                listener.onCancel();
                dialog.cancel();
                // Cancelling also finishes the host screen when the context is an Activity.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Sends scheme, host, full url and the numeric primary error code; an empty url sends nothing,
     * and any failure is only logged.
     */
    private static void reportUrl(String url, SslError sslError) {
        try {
            if (TextUtils.isEmpty(url)) return;

            Uri uri = Uri.parse(url);
            ReportParams params = ReportParams.create();
            params.set("scheme", uri.getScheme());
            params.set("domain", uri.getHost());
            params.set("url", url);
            params.set("ssLPrimaryError", String.valueOf(sslError.getPrimaryError()));
            LazReportSys.getDefaultExecutor().report(SSL_ERROR_MODULE, SSL_ERROR_POINTER, params);
        } catch (Throwable throwable) {
            Log.e("SSLUtils", "report DomainWeex SSLError monitor:", throwable);
        }
    }

    /**
     * Callback for the user's choice in the dialog: onContinue for the positive button, onCancel
     * for the negative one.
     */
    public interface OnSSLErrorListener {

        void onCancel();

        void onContinue();

    }

}
