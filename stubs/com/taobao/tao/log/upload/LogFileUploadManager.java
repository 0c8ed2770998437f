// Stand-in for the TLog remote-logging SDK: log files are never uploaded here, so every upload ends in onError.
package com.taobao.tao.log.upload;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class LogFileUploadManager {

    public LogFileUploadManager(Context context) {
    }

    public void uploadWithFilePrefix(String bizType, String filePrefix, Map<String, String> extraInfo,
            FileUploadListener listener) {
        Log.i("TLog", "upload " + bizType + " " + filePrefix + " " + extraInfo + ": no upload service in this build");
        if (listener != null) {
            listener.onError("UPLOAD_UNAVAILABLE", "no log upload service in this build", filePrefix);
        }
    }
}
