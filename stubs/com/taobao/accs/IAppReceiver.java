// Stand-in for the ACCS push channel: the app's binding callbacks.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onBindApp(int errorCode);

    void onUnbindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindUser(int errorCode);

    String getService(String serviceId);

    Map<String, String> getAllServices();

    void onSendData(String dataId, int errorCode);

    void onData(String userId, String dataId, byte[] data);
}
