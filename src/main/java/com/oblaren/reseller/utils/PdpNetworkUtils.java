package com.oblaren.reseller.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.oblaren.reseller.middleware.AppContext;

/**
 * Network state for the product page (videos start on their own only on Wi-Fi).
 */
public class PdpNetworkUtils {

    private PdpNetworkUtils() {
    }

    public static boolean isWIFI() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
