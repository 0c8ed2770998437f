package com.zalnotra.msg;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.msg.MsgMiddlewareManager;
import com.oblaren.reseller.middleware.msg.utils.CountryCodeUtils;
import com.zalnotra.android.IntentServiceDataListener;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.fastinbox.monitor.LazInitMonitor;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.AdjustID;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.component.combinepanel.MsgConfigParamProvider;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.ImInitEvent;
import com.zalnotra.msg.filter.LazMsgSettingNotificationFilter;
import com.zalnotra.msg.msgcompat.connection.AccsConnectionImpl;
import com.zalnotra.msg.msgcompat.connection.MtopConnectionImpl;
import com.zalnotra.msg.msgcompat.connection.MtopMonitor;
import com.zalnotra.msg.msgcompat.provider.DependencyProviderImpl;
import com.zalnotra.msg.msgcompat.provider.LazModuleExtendProvider;
import com.zalnotra.msg.notification.utils.NotificationUtil;
import com.zalnotra.msg.track.MessageListTrackUtils;
import com.zalnotra.msg.ui.init.MessageUISDK;
import com.zalnotra.msg.ui.notification.IMessageNotificationDataProvider;
import com.zalnotra.msg.ui.notification.MessageNotificationManager;
import com.zalnotra.msg.ui.notification.filter.ReadStatusNotificationFilter;
import com.zalnotra.msg.ui.notification.filter.SystemMessageNotificationFilter;
import com.zalnotra.msg.utils.AdjustMsgUtils;
import com.zalnotra.msg.utils.ConfigHelper;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.accs.base.AccsDataListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.AccsConnectionAdapter;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IConnectionReceiver;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.platform.init.MessageSDKInit;
import com.taobao.message.ripple.channel.MessagePushReceiver;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.network.uploadlog.LogServiceUploadLogManager;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton. The holder class is loaded only on the first getInstance call, and JVM
 * class initialisation makes that creation thread-safe.
 */
public class LazMessageApplication {
    private static class MsgSingleHolder {
        private static final LazMessageApplication INSTANCE = new LazMessageApplication();
    }

    public static LazMessageApplication getInstance() {
        return MsgSingleHolder.INSTANCE;
    }

    public static final int INIT_BY_LAUNCHER = 0;
    public static final int INIT_BY_MSGCENTER = 1;
    public static final int INIT_BY_CHAT = 2;
    public static final int INIT_BY_ACCS = 3;

    private static final int STATUS_INITIALIZING = 1;
    private static final int STATUS_INITIALIZED = 2;
    public static final String TAG = "init_message";
    /**
     * 0 means not started, then STATUS_INITIALIZING, then STATUS_INITIALIZED. The shown code only
     * moves the value forward.
     */
    private AtomicInteger initStatus = new AtomicInteger(0);

    /**
     * Tracker properties are set in every process. The system push report and the Adjust token run
     * only in the main process.
     */
    public void init() {
        setAPlusTracker();
        if (!LazGlobal.isMainProcess()) {
            return;
        }
        reportSystemPush();
        setAdjustPushToken();
    }

    /**
     * Returns at once if initialisation is done or in progress. Dependencies, language and config
     * provider are set before the connections and SDKs start.
     */
    public void initIM() {
        LLog.d(TAG, "initIM start");
        if (initStatus.get() == STATUS_INITIALIZED) {
            LLog.d(TAG, "initIM successed return");
            return;
        }
        if (initStatus.get() == STATUS_INITIALIZING) {
            LLog.d(TAG, "initIM doing return");
            return;
        }
        if (!initStatus.compareAndSet(0, STATUS_INITIALIZING)) {
            LLog.d(TAG, "initIM doing return");
            return;
        }

        MessageInitializer.injectDependency(new DependencyProviderImpl(), new LazModuleExtendProvider());
        ConfigManager.getInstance().setLocalLanguage(getUserLocale());
        ConfigManager.getInstance().setConfigParamProvider(new MsgConfigParamProvider());
        initConnections();
        MtopMonitor.init();
        String identifier = LoginUtils.getLoginIdentifier();
        // A one-element list holding the current login identifier. The same list goes to both the
        // message SDK and the UI SDK.
        List<String> accounts = new ArrayList<String>();
        accounts.add(identifier);
        MessageSDKInit.init(accounts);

        MessageUISDK.init(accounts);
        initIMNotification();
        MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().startSyncTask(identifier);
        registerLoginReceiver();
        // This is set before posting ImInitEvent, so subscribers calling getInitStatus from the
        // event see true.
        initStatus.set(STATUS_INITIALIZED);
        TaskExecutor.postUI(new Runnable() {
            @Override
            public void run() {
                EventBusUtils.post(new ImInitEvent());
            }
        });
        LLog.d(TAG, "initIM end");
    }

    //true表示已经初始化完成
    //当初始化没有完成的时候，应该要调用该方法去触发 首次进入初始化
    public boolean getInitStatus(int callScene) {
        if (initStatus.get() == STATUS_INITIALIZED) {
            LLog.d(TAG, "getInitStatus init success");
            return true;
        }

        if (initStatus.get() == 0) {
            LLog.d(TAG, "getInitStatus have not init");
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LazMessageApplication.this.initIM();
                }
            });
        }

        LLog.d(TAG, "getInitStatus not init ");
        LazInitMonitor.reportInitStatus(callScene, initStatus.get());
        return false;
    }

    /**
     * get locale
     *
     * @return Locale
     */
    private Locale getUserLocale() {
        String country = CountryCodeUtils.getCountryCode();
        if (TextUtils.isEmpty(country)) {
            return Locale.ENGLISH;
        }

        String language = CountryCodeUtils.getCountryLanguage();
        if (TextUtils.isEmpty(language)) {
            return Locale.ENGLISH;
        }

        return new Locale(language);
    }

    private void initByIdentifier() {
        String identifier = LoginUtils.getLoginIdentifier();
        List<String> accounts = new ArrayList<String>();
        accounts.add(identifier);
        MessageInitializer.start(accounts);
        MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().startSyncTask(identifier);
        MessageNotificationManager.getInstance().start(accounts);
    }

    private void reportSystemPush() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MessageListTrackUtils.sendSystemPushTrack(LazGlobal.sApplication);
            }
        });
    }

    /**
     * set Adjust push token
     */
    private void setAdjustPushToken() {
        ConfigHelper.setAdjustPushToken();
    }

    private void registerLoginReceiver() {
        LazLoginReceiver lazLoginReceiver = new LazLoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LazLoginReceiver.AUTH_STARTED);
        intentFilter.addAction(LazLoginReceiver.AUTH_ERROR);
        intentFilter.addAction(LazLoginReceiver.AUTH_SUCCESS);
        intentFilter.addAction(LazLoginReceiver.SIGN_OUT);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).registerReceiver(lazLoginReceiver, intentFilter);
    }

    /**
     * 初始化通道
     */
    private void initConnections() {
        //通过IConnection对象的registerReceiver接口注入业务层的ServiceID和业务层的实现(IConnectionReceiver)，来对业务数据进行接收
        ConnectionAdapterManager.instance().registerConnection(1, new MtopConnectionImpl());
        AccsConnectionAdapter accsAdapter = new AccsConnectionImpl();
        accsAdapter.registerReceiver("lz-sync", new ConnectionReceiver());
        //注册ACCS通道业务数据接收回调
        MsgMiddlewareManager.instance().getAccsDispatcher().addListener(new AccsDataListener() {
            // Tracked per listener instance. The first successful connect is ignored, and only
            // later reconnects trigger checkMessageDataInit.
            private boolean isFirstConnected = true;

            @Override
            public void onData(String serviceID, String userID, String dataID, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
                LLog.d(TAG, "ACCS onData 111");
                // ACCS data arriving before initIM completes is dropped, not queued. This also
                // covers the window before connection 2 is registered, because the state is still
                // initializing then. The call starts initialisation if it has not begun.
                if (!LazMessageApplication.this.getInitStatus(INIT_BY_ACCS)) {
                    return;
                }

                Map<String, Object> extra = new HashMap<>();
                extra.put("serviceId", serviceID);
                extra.put("userId", userID);
                extra.put("dataId", dataID);
                // ConnectionReceiver reads the payload back under the "data" key.
                extra.put("data", data);
                extra.put("extraInfo", extraInfo);
                ConnectionAdapterManager.instance().getConnection(2).onReceive(serviceID, extra);

                LogServiceUploadLogManager.uploadAccs(dataID);
            }

            @Override
            public void onBind(String errorCode, int i, TaoBaseService.ExtraInfo extraInfo) {
                LLog.d(TAG, "ACCS onBind");
            }

            @Override
            public void onUnbind(String errorCode, int i, TaoBaseService.ExtraInfo errorCodes) {
                LLog.d(TAG, "ACCS onUnbind");
            }

            @Override
            public void onSendData(String errorCode, String serviceID, int i, TaoBaseService.ExtraInfo extraInfo) {
                LLog.d(TAG, "ACCS onSendData");
            }

            @Override
            public void onResponse(String errorCode, String serviceID, int i, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
                LLog.d(TAG, "ACCS onResponse");
            }

            @Override
            public void onConnected(TaoBaseService.ConnectInfo connectInfo) {
                if (connectInfo.connected) {
                    LLog.d(TAG, "ACCS onConnected");
                    MessageLog.e("LazMessageApplication", "channel onConnected");
                    if (isFirstConnected) {
                        isFirstConnected = false;
                        return;
                    }
                    MessageInitializer.checkMessageDataInit(LoginUtils.getLoginIdentifier());
                }

            }

            @Override
            public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) {
                LLog.d(TAG, "ACCS onDisconnected");
            }

            @Override
            public void onAntiBrush(boolean connected, TaoBaseService.ExtraInfo errorCodes) {
                LLog.d(TAG, "ACCS onAntiBrush");
            }

        });
        accsAdapter.registerReceiver("agoo-receiver", new MessagePushReceiver());
        ConnectionAdapterManager.instance().registerConnection(2, accsAdapter);
        //注册agoo数据接收
        MsgMiddlewareManager.instance().getAgooDispatcher().addListener(new IntentServiceDataListener() {
            @Override
            public void onRegistered(Context context, String s) {

            }

            @Override
            public void onUnregistered(Context context, String s) {

            }

            @Override
            public void onMessage(Context context, Intent intent) {
                // Unlike onData, this path has no init-status check. It always forwards to
                // connection 2 and then triggers a sync for the current login identifier.
                Map<String, Object> extra = new HashMap<>();
                extra.put("agooContext", context);
                extra.put("agooIntent", intent);
                ConnectionAdapterManager.instance().getConnection(2).onReceive("agoo-receiver", extra);
                //agoo触发拉取
                String identifier = LoginUtils.getLoginIdentifier();
                MessageSyncFacade.getInstance().syncByIdentifier(identifier, 5);
            }

            @Override
            public void onError(Context context, String s) {
                LLog.d(TAG, "LazMessageApplication channel onError");
            }
        });

    }

    private static class ConnectionReceiver implements IConnectionReceiver {

        @Override
        public void onReceive(String serviceID, Map<String, Object> extraInfo) {
            // Decodes the "data" bytes with the platform default charset and passes the text to
            // the sync facade.
            if (extraInfo != null) {
                byte[] data = (byte[]) extraInfo.get("data");
                String content = new String(data);
                MessageSyncFacade.getInstance().sync(content);
            }
        }
    }

    private void initIMNotification() {
        //set message notification data provider: small icon, large icon, etc.
        MessageNotificationManager.getInstance().setMessageNotificationDataProvider(new IMessageNotificationDataProvider() {
            @Override
            public void assembleSmallAndLargeIcon(NotificationCompat.Builder builder) {
                // Any failure while building the icons is swallowed, so the notification is still
                // assembled. The large icon is set only when the bitmap conversion returns
                // non-null.
                try {
                    // Small icon
                    builder.setSmallIcon(NotificationUtil.getSmallIconId(LazGlobal.sApplication))
                            .setColor(LazGlobal.sApplication.getResources().getColor(R.color.msg_daz_new_orange));
                    // Large icon
                    Bitmap largeBitMap = NotificationUtil.drawableToBitmap(NotificationUtil.getApplicationIcon(LazGlobal.sApplication));
                    if (largeBitMap != null) {
                        builder.setLargeIcon(largeBitMap);
                    }
                }catch (Throwable e){
                     e.printStackTrace();
                }
            }

            @Override
            public void assembleSound(Notification notification) {

            }
        });

        // Filters are registered in this order.
        MessageNotificationManager.getInstance().addMessageNotificationFilter(new LazMsgSettingNotificationFilter("im"));
        MessageNotificationManager.getInstance().addMessageNotificationFilter(new ReadStatusNotificationFilter());
        MessageNotificationManager.getInstance().addMessageNotificationFilter(new SystemMessageNotificationFilter());
        MessageNotificationManager.getInstance().setDelayFirstSyncNotification(true);
    }

    /**
     * Tracking setup must not break startup, so any exception is printed and ignored. Venture is
     * set both as a global tracker property and as a session property.
     */
    private void setAPlusTracker() {
        try {
            UTTracker tTracker = UTAnalytics.getInstance().getDefaultTracker();
            tTracker.setGlobalProperty("adid", AdjustID.getAdid());
            I18NMgt mgt = I18NMgt.getInstance(LazGlobal.sApplication);
            tTracker.setGlobalProperty("venture", safeGetCountryCode(mgt));
            tTracker.setGlobalProperty("language", safeGetLanguageTag(mgt));
            tTracker.setGlobalProperty("adid", AdjustID.getAdid());

            AdjustMsgUtils.getGoogleId(LazGlobal.sApplication, tTracker);

            Map<String, String> property = new HashMap<>();
            property.put("venture", safeGetCountryCode(mgt));
            UTAnalytics.getInstance().updateSessionProperties(property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string on any failure, so tracker properties never receive a thrown error.
     */
    private String safeGetCountryCode(I18NMgt i18NMgt) {
        try {
            return i18NMgt.getENVCountry().getCode();
        }catch (Throwable e){
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Same fallback as safeGetCountryCode: an empty tag on any failure.
     */
    private String safeGetLanguageTag(I18NMgt i18NMgt) {
        try {
            return i18NMgt.getENVLanguage().getTag();
        }catch (Throwable e){
            e.printStackTrace();
            return "";
        }
    }
}
