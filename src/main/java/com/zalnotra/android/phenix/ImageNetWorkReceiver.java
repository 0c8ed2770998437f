/*
 * Keeps Wi-Fi connectivity in a process-wide static flag that reads false until the first
 * broadcast arrives and is then rewritten from the Wi-Fi network state on each broadcast.
 */
package com.zalnotra.android.phenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ImageNetWorkReceiver extends BroadcastReceiver {
    public static boolean isWifiEnable = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            Log.d("PhenixInit","ImageNetWorkReceiver start");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the connectivity service is unavailable, or any call throws and the catch prints
            // it, the flag keeps its previous value instead of being reset.
            if (connectivityManager != null) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    Log.d("PhenixInit","ImageNetWorkReceiver wifi connected!");
                    isWifiEnable = true;
                } else {
                    Log.i("PhenixInit","ImageNetWorkReceiver wifi disconnect!");

                    isWifiEnable = false;
                }
            }
        }
        catch (Throwable e){
            e.printStackTrace();
        }
    }
}
