package com.taobao.android.pissarro.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.disk.DiskLruCacheHelper;
import com.taobao.android.pissarro.util.Utils;

/**
 * Gives the path to hand back for a picked image: the original file when artwork is asked for,
 * else a compressed copy (the original again if it can't be decoded).
 */
public class SavePathTask extends AsyncTask<String, Void, String> {
    static final int MAX_SIZE = 1280;

    private final Context mContext;

    public SavePathTask(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(String... paths) {
        return savePath(mContext, paths[0]);
    }

    static String savePath(Context context, String path) {
        if (Pissarro.instance().isArtwork()) {
            return path;
        }
        Bitmap bitmap = Utils.decodeBitmap(path, MAX_SIZE);
        if (bitmap == null) {
            return path;
        }
        String saved = DiskLruCacheHelper.syncStoreBitmap(context, bitmap, String.valueOf(path.hashCode()));
        return saved != null ? saved : path;
    }
}
