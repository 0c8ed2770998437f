// Stand-in for the ACCS push channel client: binding the app and user succeeds (200) and the channel reports itself
// connected; messages reach the app through its TaoBaseService subclasses (see TaoBaseService).
package com.taobao.accs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACCSClient {

    /** Broadcast sent when the channel connects; extra "connect_info" holds a TaoBaseService.ConnectInfo. */
    public static final String ACTION_CONNECT_INFO = "com.taobao.accs.intent.action.CONNECTINFO";

    static final int SUCCESS = 200;

    private static final Map<String, ACCSClient> CLIENTS = new HashMap<>();
    private static int environment;

    private final Context context;
    private final AccsClientConfig config;
    private final List<AccsConnectStateListener> stateListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IAppReceiver receiver;

    private ACCSClient(Context context, AccsClientConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        if (context == null || config == null) {
            throw new AccsException("params error");
        }
        if (!CLIENTS.containsKey(config.getTag())) {
            CLIENTS.put(config.getTag(), new ACCSClient(context, config));
        }
    }

    public static synchronized ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = CLIENTS.get(tag);
        if (client == null) {
            throw new AccsException("configTag not exist, please init first: " + tag);
        }
        return client;
    }

    public static synchronized void setEnvironment(Context context, int env) {
        environment = env;
    }

    public void registerConnectStateListener(AccsConnectStateListener listener) {
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    public void bindApp(String ttid, final IAppReceiver receiver) {
        this.receiver = receiver;
        main.post(new Runnable() {
            @Override
            public void run() {
                receiver.onBindApp(SUCCESS);
                TaoBaseService.ConnectInfo info = new TaoBaseService.ConnectInfo(config.getInappHost(), true, true);
                List<AccsConnectStateListener> copy;
                synchronized (stateListeners) {
                    copy = new ArrayList<>(stateListeners);
                }
                for (AccsConnectStateListener l : copy) {
                    l.onConnected(info);
                }
                context.sendBroadcast(new Intent(ACTION_CONNECT_INFO).setPackage(context.getPackageName())
                        .putExtra("connect_info", info));
            }
        });
    }

    public void bindUser(final String userId) {
        final IAppReceiver r = receiver;
        if (r == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                r.onBindUser(userId, SUCCESS);
            }
        });
    }

    public void unbindUser() {
        final IAppReceiver r = receiver;
        if (r == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                r.onUnbindUser(SUCCESS);
            }
        });
    }
}
