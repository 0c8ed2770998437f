/*
 * Sets up two ACCS clients for push messaging: one tagged "mybiz" and one tagged "default". It
 * then binds the app and the current user on each, and registers for Agoo push, GCM and a vendor
 * push channel chosen by the device ROM. The fields mAccsClient and mAgooClient are the shared
 * state. initAccs fills the first. doInitAgooAccs initializes the "default" tag, and
 * doRegisterAgoo later fetches that client into the second field. bindApp, bindUser and unbindUser
 * skip any client still null, so those setup calls must come first for a client to take part.
 */
package com.oblaren.reseller.middleware.msg.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.msg.MsgMiddlewareManager;
import com.oblaren.reseller.middleware.msg.utils.ConfigManager;
import com.oblaren.reseller.middleware.msg.utils.MsgMiddlewareProvider;
import com.oblaren.reseller.middleware.msg.utils.VendorHelper;
import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.utils.LLog;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import java.util.Map;

import org.android.agoo.gcm.GcmRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PreMiddlewareInitImpl extends BaseMiddlewareInit {

    private static String TAG = "PreMiddlewareInitImpl";

    /**
     * Client for the "mybiz" tag, set only by initAccs; stays null if that init throws.
     */
    protected ACCSClient mAccsClient;
    /**
     * Client for the "default" tag, set in doRegisterAgoo through initAgooAccsClient; null before
     * that call.
     */
    protected ACCSClient mAgooClient;

    @Override
    public void doSetEnv(Context application) {
        TaobaoRegister.setEnv(application, 1);
        ACCSClient.setEnvironment(application, 1);
    }

    @Override
    public void initAccs(Context context) {
        AccsClientConfig config;
        // On AccsException from build or init, mAccsClient keeps its previous value (null on a
        // first call), and only an error is logged.
        try {
            config = new AccsClientConfig.Builder().setAppKey("YOUR_ACCS_APP_KEY")
                    .setTag("mybiz")
                    .setConfigEnv(1)
                    .setInappHost(MsgMiddlewareProvider.getPreInAppHost())
                    .setChannelHost(MsgMiddlewareProvider.getPreChannelHost())
                    .build();

            ACCSClient.init(context, config);
            // The client is looked up by the config's own tag, so it is the one just initialized
            // under "mybiz".
            mAccsClient = ACCSClient.getAccsClient(config.getTag());
        } catch (AccsException e) {
            Log.e(TAG, "initAccs: " + e.getMessage());
        }
    }

    /**
     * For each non-null client, this binds the app with ConfigEnv.TTID and a receiver that binds
     * the user once the app bind reports back. It runs directly from bindApp or from a posted
     * Runnable.
     */
    private void innerBindApp() {
        if (mAccsClient != null) {
            // Only the "mybiz" client gets a connection listener, and it just logs the host on
            // connect and disconnect.
            mAccsClient.registerConnectStateListener(new AccsConnectStateListener() {
                @Override
                public void onConnected(TaoBaseService.ConnectInfo connectInfo) {
                    LLog.d(TAG, "initAccs onData accs, 连接建立: " + connectInfo.host);
                }

                @Override
                public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) {
                    LLog.d(TAG, "initAccs onData accs, 连接失败: " + connectInfo.host);
                }
            });
            mAccsClient.bindApp(ConfigEnv.TTID, new IAppReceiver() {
                @Override
                public void onBindApp(int errorCode) {
                    LLog.d(TAG, "ACCSClient initAccs accs, onBindApp: i=" + errorCode);
                    LLog.d(TAG, "ACCSClient initAccs accs, onBindApp: i=" + errorCode + "        step0");
                    // The identifier alone decides whether the user bind happens, since errorCode
                    // is only written to the log.
                    String userIdentifier = ConfigManager.getInstance().getIdentifierProvider().getIdentifier();
                    LLog.d(TAG, "ACCSClient initAccs accs, onBindApp: i=" + errorCode + "        step1");
                    LLog.d(TAG, "ACCSClient initAccs accs, start to binduser: userIdentifier =" +
                            userIdentifier + " utdid = " + DrzConstants.getUtdid());
                    LLog.d(TAG, "ACCSClient initAccs accs, onBindApp: i=" + errorCode + "        step2");
                    // A null or empty identifier skips the user bind here; bindUser(String) can
                    // bind a user later.
                    if (!TextUtils.isEmpty(userIdentifier)) {
                        LLog.d(TAG, "ACCSClient initAccs accs, start to binduser: userIdentifier =" +
                                userIdentifier + " utdid = " + DrzConstants.getUtdid() + " userId = " + LazAccountProvider.getInstance().getId());
                        mAccsClient.bindUser(userIdentifier);
                    }
                }

                @Override
                public void onUnbindApp(int errorCode) {
                }

                @Override
                public void onBindUser(String userId, int errorCode) {
                    LLog.d(TAG, "initAccs, onBindUser accs: s=" + userId + ", i=" + errorCode);
                }

                @Override
                public void onUnbindUser(int errorCode) {
                    LLog.d(TAG, "initAccs, onUnbindUser accs: i=" + errorCode);
                }

                /**
                 * Returns the service class name registered for the given service id,
                 * or an empty string when none is registered.
                 */
                @Override
                public String getService(String serviceId) {
                    LLog.d(TAG, "initAccs accs, getService = " + serviceId);
                    String service = MsgMiddlewareManager.instance().getServiceMap().get(serviceId);
                    if (!TextUtils.isEmpty(service)) {
                        return service;
                    }
                    return "";
                }

                @Override
                public Map<String, String> getAllServices() {
                    // Both receivers read the same map from MsgMiddlewareManager, so one service
                    // registration serves both clients.
                    return MsgMiddlewareManager.instance().getServiceMap();
                }

                @Override
                public void onSendData(String dataId, int errorCode) {
                }

                @Override
                public void onData(String userId, String dataId, byte[] data) {
                    LLog.d(TAG, "initAccs onData accs, s =" + userId + " s1 = " + dataId);
                }
            });
        }

        if (mAgooClient != null) {
            // This receiver mirrors the one above, but tags its logs "agoo" and binds the user on
            // mAgooClient.
            mAgooClient.bindApp(ConfigEnv.TTID, new IAppReceiver() {
                @Override
                public void onBindApp(int errorCode) {
                    LLog.d(TAG, "ACCSClient initAccs agoo, onBindApp: i=" + errorCode);
                    LLog.d(TAG, "ACCSClient initAccs agoo, onBindApp: i=" + errorCode + "        step0");
                    String userIdentifier = ConfigManager.getInstance().getIdentifierProvider().getIdentifier();
                    LLog.d(TAG, "ACCSClient initAccs agoo, onBindApp: i=" + errorCode + "        step1");
                    LLog.d(TAG, "ACCSClient initAccs agoo, start to binduser: userIdentifier =" +
                            userIdentifier + " utdid = " + DrzConstants.getUtdid());
                    LLog.d(TAG, "ACCSClient initAccs agoo, onBindApp: i=" + errorCode + "        step2");
                    if (!TextUtils.isEmpty(userIdentifier)) {
                        LLog.d(TAG, "ACCSClient initAccs agoo, start to binduser: userIdentifier =" +
                                userIdentifier + " utdid = " + DrzConstants.getUtdid() + " userId = " + LazAccountProvider.getInstance().getId());
                        mAgooClient.bindUser(userIdentifier);
                    }
                }

                @Override
                public void onUnbindApp(int errorCode) {

                }

                @Override
                public void onBindUser(String userId, int errorCode) {
                    LLog.d(TAG, "initAccs, onBindUser agoo: s=" + userId + ", i=" + errorCode);
                }

                @Override
                public void onUnbindUser(int errorCode) {
                    LLog.d(TAG, "initAccs, onUnbindUser agoo: i=" + errorCode);
                }

                @Override
                public String getService(String serviceId) {
                    LLog.d(TAG, "initAccs agoo, getService = " + serviceId);
                    String service = MsgMiddlewareManager.instance().getServiceMap().get(serviceId);
                    if (!TextUtils.isEmpty(service)) {
                        return service;
                    }
                    return "";
                }

                @Override
                public Map<String, String> getAllServices() {
                    return MsgMiddlewareManager.instance().getServiceMap();
                }

                @Override
                public void onSendData(String dataId, int errorCode) {

                }

                @Override
                public void onData(String userId, String dataId, byte[] data) {
                    LLog.d(TAG, "initAccs onData agoo, s =" + userId + " s1 = " + dataId);
                }
            });
        }


    }

    @Override
    public void bindApp() {
        // In the main process innerBindApp runs at once on the caller's thread; otherwise it runs
        // later on the main thread, and reads both client fields only when the Runnable executes.
        if (LazGlobal.isMainProcess()) {
            innerBindApp();
        } else {
            // Outside the main process, bind on the main looper
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    innerBindApp();
                }
            });
        }
    }

    @Override
    public void bindUser(String userId) {
        if (mAccsClient != null) {
            mAccsClient.bindUser(userId);
        }
        if (mAgooClient != null) {
            mAgooClient.bindUser(userId);
        }
    }

    @Override
    public void unbindUser() {
        if (mAccsClient != null) {
            mAccsClient.unbindUser();
        }
        if (mAgooClient != null) {
            mAgooClient.unbindUser();
        }
    }

    @Override
    protected void doInitAgooAccs(Context context) {
        AccsClientConfig config;
        try {
            config = new AccsClientConfig.Builder().setAppKey("YOUR_ACCS_APP_KEY")
                    .setTag("default")
                    .setConfigEnv(1)
                    .setInappHost(MsgMiddlewareProvider.getPreAgooInAppHost())
                    .setChannelHost(MsgMiddlewareProvider.getPreAgooChannelHost())
                    .build();
            ACCSClient.init(context, config);
        } catch (AccsException e) {
            Log.e(TAG, "initAccs: " + e.getMessage());
        }
    }

    @Override
    protected void doRegisterAgoo(final Context context, IRegister callback) {
        // Fetching the client first means mAgooClient is set before any later bindApp, which would
        // otherwise skip it.
        initAgooAccsClient();
        // If registration throws, the error is only logged, and the receive service and
        // main-process registrations below still run.
        try {
            TaobaoRegister.register(context, "default", "YOUR_ACCS_APP_KEY", null, ConfigEnv.TTID, callback);
        } catch (AccsException e) {
            Log.e(TAG, "initAgoo: " + e.getMessage());
        }
        // Agoo messages go to the service named here by its fully qualified class name, so
        // renaming that class means changing this string.
        TaobaoRegister.setAgooMsgReceiveService("com.oblaren.reseller.middleware.service.ResellerAgooService");

        // GCM and vendor push registration happen only in the main process; other processes stop
        // after the Agoo setup.
        if (LazGlobal.isMainProcess()) {
            GcmRegister.register(context, "YOUR_GCM_SENDER_ID", "YOUR_GCM_APP_ID");

            // Register the vendor push channel matching the device ROM
            registerThirdVendors(context);

        }
    }

    private void initAgooAccsClient() {
        try {
            // On AccsException, mAgooClient keeps its previous value, so later bind calls skip it
            // if it is still null.
            mAgooClient = ACCSClient.getAccsClient("default");
        } catch (AccsException e) {
            Log.e(TAG, "initAccs: " + e.getMessage());
        }
    }

    private void registerThirdVendors(final Context context) {
        String device = VendorHelper.getRomType();
        Log.i(TAG, "System vendor: " + device);
        Log.e(TAG, "initAccs: HuaWeiRegister app ID = " + AppContext.getContext().getString(R.string.hwAppId));

        // TextUtils.equals handles a null ROM type. "rom_miui" registers Mi push, "rom_emui"
        // registers Huawei push with the application, and any other ROM registers no vendor
        // channel.
        if (TextUtils.equals(device, "rom_miui")) {
            MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        } else if (TextUtils.equals(device, "rom_emui")) {
            Log.e(TAG, "initAccs: HuaWeiRegister app ID = " + AppContext.getContext().getString(R.string.hwAppId));
            // Huawei registration takes the application from AppContext rather than the context
            // passed to this method.
            HuaWeiRegister.register(AppContext.getApplication());
        }
    }

    @Override
    public void setAgooAlias(Context context, String alias, ICallback callback) {
        TaobaoRegister.setAlias(context, alias, callback);
    }

    @Override
    public void removeAgooAlias(Context context, ICallback callback) {
        TaobaoRegister.removeAlias(context, callback);
    }
}
