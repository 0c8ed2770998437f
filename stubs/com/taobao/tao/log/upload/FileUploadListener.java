// Stand-in for the TLog remote-logging SDK: result of a log-file upload.
package com.taobao.tao.log.upload;

public interface FileUploadListener {

    void onError(String errorCode, String errorMsg, String file);

    void onSucessed(String resourceId, String file);
}
