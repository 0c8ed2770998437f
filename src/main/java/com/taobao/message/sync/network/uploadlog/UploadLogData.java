/*
 * Serializable record built by LogServiceUploadLogManager, which sets dataId for TYPE_ACCS records
 * and syncId, plus any error, for TYPE_SYNC records.
 */
package com.taobao.message.sync.network.uploadlog;

import java.io.Serializable;

public class UploadLogData implements Serializable {

    public UploadLogData() {

    }

    public static final String TYPE_ACCS = "1";
    public static final String TYPE_SYNC = "2";

    public String dataId;
    public String syncId;
    public String ext;
    public String error;

    public String type;
}
