package com.taobao.message.msgboxtree.debug;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.MessageLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Debug aid: packs the account's message database (RippleDB_identifier) into a zip in the cache
 * folder, where it can be picked up; the path is logged.
 */
public class DatabaseDump {
    private static final String TAG = "DatabaseDump";

    public void packAndUpload(String identifier) {
        File db = Env.getApplication().getDatabasePath("RippleDB_" + identifier);
        if (!db.exists()) {
            MessageLog.w(TAG, "no database to dump: ", db.getAbsolutePath());
            return;
        }
        List<String> files = new ArrayList<>();
        files.add(db.getAbsolutePath());
        String zip = FileUtil.getDiskCacheDir(Env.getApplication(), "RippleDB_" + identifier + ".zip");
        try {
            ZipUtils.compress(files, zip);
            MessageLog.d(TAG, "database dumped to ", zip);
        } catch (Exception e) {
            MessageLog.e(TAG, "database dump failed", e);
        }
    }
}
