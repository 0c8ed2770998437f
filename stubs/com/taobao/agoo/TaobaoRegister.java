// Stand-in for the Agoo push registration: succeeds with a device token generated once and kept; the token also
// reaches the app's receive service (a TaobaoBaseIntentService subclass) as a "registered" command.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.accs.AccsException;

import java.util.UUID;

public final class TaobaoRegister {

    private static final String PREFS = "agoo_standin";
    private static volatile String receiveService;
    private static volatile int env;

    private TaobaoRegister() {
    }

    public static void setEnv(Context context, int environment) {
        env = environment;
    }

    public static void setAgooMsgReceiveService(String className) {
        receiveService = className;
    }

    public static void register(final Context context, String tag, String appKey, String appSecret, String ttid,
                                final IRegister callback) throws AccsException {
        if (context == null || appKey == null || appKey.length() == 0) {
            throw new AccsException("params error");
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String token = deviceToken(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
                String service = receiveService;
                if (service != null) {
                    try {
                        app.startService(new Intent().setClassName(app.getPackageName(), service)
                                .putExtra(TaobaoBaseIntentService.EXTRA_COMMAND, TaobaoBaseIntentService.COMMAND_REGISTERED)
                                .putExtra(TaobaoBaseIntentService.EXTRA_TOKEN, token));
                    } catch (RuntimeException e) {
                        Log.w("TaobaoRegister", "receive service not started: " + e);
                    }
                }
            }
        });
    }

    public static void setAlias(Context context, String alias, final ICallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        succeed(callback);
    }

    public static void removeAlias(Context context, final ICallback callback) {
        prefs(context).edit().remove("alias").apply();
        succeed(callback);
    }

    private static void succeed(final ICallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized String deviceToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).commit();
        }
        return token;
    }
}
