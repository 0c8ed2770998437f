package com.oblaren.reseller.middleware.msg.impl;

import android.content.Context;
import android.util.Log;

import com.oblaren.reseller.middleware.msg.utils.MsgMiddlewareProvider;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.agoo.TaobaoRegister;

/**
 * Online-environment setup: the same two ACCS clients as the pre environment ("mybiz" and
 * "default"), at environment 0 on the getOnline* hosts.
 */
public class OnlineMiddlewareInitImpl extends PreMiddlewareInitImpl {

    private static final String TAG = "OnlineMiddlewareInitImpl";

    @Override
    public void doSetEnv(Context application) {
        TaobaoRegister.setEnv(application, 0);
        ACCSClient.setEnvironment(application, 0);
    }

    @Override
    public void initAccs(Context context) {
        try {
            AccsClientConfig config = new AccsClientConfig.Builder().setAppKey("YOUR_ACCS_APP_KEY")
                    .setTag(MYBIZ_TAG)
                    .setConfigEnv(0)
                    .setInappHost(MsgMiddlewareProvider.getOnlineInAppHost())
                    .setChannelHost(MsgMiddlewareProvider.getOnlineChannelHost())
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
                    .setConfigEnv(0)
                    .setInappHost(MsgMiddlewareProvider.getOnlineAgooInAppHost())
                    .setChannelHost(MsgMiddlewareProvider.getOnlineAgooChannelHost())
                    .build();
            ACCSClient.init(context, config);
        } catch (AccsException e) {
            Log.e(TAG, "initAccs: " + e.getMessage());
        }
    }
}
