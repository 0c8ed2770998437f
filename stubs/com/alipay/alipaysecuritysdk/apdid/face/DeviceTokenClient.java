// Stand-in for the payment risk SDK's device token client: a token generated once and kept in the app's preferences.
package com.alipay.alipaysecuritysdk.apdid.face;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceTokenClient {

    public interface InitResultListener {
        void onResult(String token, int resultCode);
    }

    private static DeviceTokenClient instance;

    private final SharedPreferences prefs;
    private Configuration configuration;

    private DeviceTokenClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("apdid_standin", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceTokenClient getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceTokenClient(context);
        }
        return instance;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /** Makes the token on first call (0 = success) and hands it to the listener. */
    public void initToken(String appName, String appKey, InitResultListener listener) {
        String token;
        synchronized (this) {
            token = prefs.getString("apdid_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("apdid_token", token).commit();
            }
        }
        if (listener != null) {
            listener.onResult(token, 0);
        }
    }

    /** The kept token, or null before initToken has run once on this device. */
    public synchronized String getApdidToken(String appName, String appKey) {
        return prefs.getString("apdid_token", null);
    }
}
