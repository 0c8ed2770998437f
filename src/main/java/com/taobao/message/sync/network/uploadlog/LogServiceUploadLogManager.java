/*
 * Turns accs data ids or sync ids into UploadLogData records tagged with their type. It serializes
 * each list to JSON and writes it to the debug log. Both methods are static, keep no state and
 * return early on empty input.
 */
package com.taobao.message.sync.network.uploadlog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;

public class LogServiceUploadLogManager {


    public static void uploadAccs(String dataId) {

        // A null or empty dataId produces no record and no log line.
        if (TextUtils.isEmpty(dataId)) {
            return;
        }
        List<UploadLogData> syncIdList = new ArrayList<UploadLogData>();
        UploadLogData uploadLogData = new UploadLogData();
        uploadLogData.dataId = dataId;
        uploadLogData.type = UploadLogData.TYPE_ACCS;
        syncIdList.add(uploadLogData);
        MessageLog.d("TYPE_ACCS" , " syncIds:"  ,JSON.toJSONString(syncIdList));
    }

    public static void uploadSync(List<String> syncIds , String error) {

        // A null or empty list returns at once; otherwise every id, duplicates included, becomes
        // its own record.
        if (syncIds == null || syncIds.isEmpty()) {
            return;
        }
        List<UploadLogData> syncIdList = new ArrayList<UploadLogData>();
        for (String id : syncIds) {
            UploadLogData uploadLogData = new UploadLogData();
            uploadLogData.syncId = id;
            // A null or empty error leaves each record's error field null, so all records in one
            // call share the same error or have none.
            if (!TextUtils.isEmpty(error)) {
                uploadLogData.error = error;
            }
            uploadLogData.type = UploadLogData.TYPE_SYNC;
            syncIdList.add(uploadLogData);
        }
        MessageLog.d("TYPE_SYNC" , " syncIds:"  ,JSON.toJSONString(syncIdList));
    }


}
