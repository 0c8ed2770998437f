// Stand-in of the network library's response callback that interceptors wrap.
package anetwork.channel.interceptor;

import java.util.List;
import java.util.Map;

import anet.channel.bytes.ByteArray;
import anetwork.channel.aidl.DefaultFinishEvent;

public interface Callback {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceiveSize(int index, int totalSize, ByteArray data);

    void onFinish(DefaultFinishEvent finishEvent);
}
