// Stand-in for the ACCS push channel's service base: the channel hands each message to the app's subclass as a
// service start. Intent extras: "command" (int: COMMAND_RECEIVE_DATA, COMMAND_BIND, COMMAND_UNBIND,
// COMMAND_SEND_DATA, COMMAND_RESPONSE), "serviceId", "userId", "dataId", "errorCode" (int), and "data"
// (byte[], or a String taken as UTF-8).
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public abstract class TaoBaseService extends Service {

    public static final int COMMAND_BIND = 5;
    public static final int COMMAND_UNBIND = 6;
    public static final int COMMAND_SEND_DATA = 100;
    public static final int COMMAND_RECEIVE_DATA = 101;
    public static final int COMMAND_RESPONSE = 102;

    public static class ConnectInfo implements Serializable {
        public String host;
        public boolean isInapp;
        public boolean connected;

        public ConnectInfo(String host, boolean isInapp, boolean connected) {
            this.host = host;
            this.isInapp = isInapp;
            this.connected = connected;
        }

        @Override
        public String toString() {
            return "ConnectInfo{host=" + host + ", isInapp=" + isInapp + ", connected=" + connected + "}";
        }
    }

    public static class ExtraInfo implements Serializable {
    }

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response,
                                    ExtraInfo extraInfo);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        String serviceId = intent.getStringExtra("serviceId");
        String dataId = intent.getStringExtra("dataId");
        int errorCode = intent.getIntExtra("errorCode", 200);
        byte[] data = intent.getByteArrayExtra("data");
        if (data == null && intent.getStringExtra("data") != null) {
            data = intent.getStringExtra("data").getBytes(StandardCharsets.UTF_8);
        }
        ExtraInfo extraInfo = new ExtraInfo();
        switch (intent.getIntExtra("command", COMMAND_RECEIVE_DATA)) {
            case COMMAND_BIND:
                onBind(serviceId, errorCode, extraInfo);
                break;
            case COMMAND_UNBIND:
                onUnbind(serviceId, errorCode, extraInfo);
                break;
            case COMMAND_SEND_DATA:
                onSendData(serviceId, dataId, errorCode, extraInfo);
                break;
            case COMMAND_RESPONSE:
                onResponse(serviceId, dataId, errorCode, data == null ? new byte[0] : data, extraInfo);
                break;
            default:
                onData(serviceId, intent.getStringExtra("userId"), dataId, data == null ? new byte[0] : data,
                        extraInfo);
                break;
        }
    }
}
