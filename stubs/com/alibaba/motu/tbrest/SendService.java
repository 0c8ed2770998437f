// Stand-in for the crash/monitor report sender: keeps the app identity it is given; sends nothing.
package com.alibaba.motu.tbrest;

import android.content.Context;
import android.util.Log;

public class SendService {

    private static final SendService INSTANCE = new SendService();

    public String appKey;
    public String appVersion;

    public static SendService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, String appVersion, String channel, String userNick) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        Log.i("SendService", "init appId=" + appId + " version=" + appVersion + " channel=" + channel);
    }
}
