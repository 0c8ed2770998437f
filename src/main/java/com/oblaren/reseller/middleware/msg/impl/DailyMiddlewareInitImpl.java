package com.oblaren.reseller.middleware.msg.impl;

import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.agoo.TaobaoRegister;

/**
 * Daily (test) environment setup: the same two ACCS clients ("mybiz" and "default") at
 * environment 2. MsgMiddlewareProvider names no daily hosts, so the clients keep the hosts the
 * ACCS SDK picks for that environment.
 */
public class DailyMiddlewareInitImpl extends PreMiddlewareInitImpl {

    private static final String TAG = "DailyMiddlewareInitImpl";

    @Override
    public void doSetEnv(Context application) {
        TaobaoRegister.setEnv(application, 2);
        ACCSClient.setEnvironment(application, 2);
    }

    @Override
    public void initAccs(Context context) {
        try {
            AccsClientConfig config = new AccsClientConfig.Builder().setAppKey("YOUR_ACCS_APP_KEY")
                    .setTag(MYBIZ_TAG)
                    .setConfigEnv(2)
                    .build();
            ACCSClient.init(context, config);
            mAccsClient = ACCSClient.getAccsClient(config.getTag());
        } catch (AccsException e) {
            Log.e(TAG, "initAccs: " + e.getMessage());
        }
    }

    @Override
    protected void doInitAgooAccs(Context context) {
        try {
            AccsClientConfig config = new AccsClientConfig.Builder().setAppKey("YOUR_ACCS_APP_KEY")
                    .setTag("default")
                    .setConfigEnv(2)
                    .build();
            ACCSClient.init(context, config);
        } catch (AccsException e) {
            Log.e(TAG, "initAccs: " + e.getMessage());
        }
    }
}
