package com.taobao.android.pissarro.task;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the checked images into the finished images in the background, in their order, and
 * reports them on the main thread.
 */
public class CompressTaskManager {
    private final Context mContext;

    public CompressTaskManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startCompress(final List<MediaImage> images, final OnCompressListener listener) {
        new AsyncTask<Void, Void, List<Image>>() {
            @Override
            protected List<Image> doInBackground(Void... voids) {
                List<Image> files = new ArrayList<>();
                for (MediaImage image : images) {
                    files.add(new Image(SavePathTask.savePath(mContext, image.getPath())));
                }
                return files;
            }

            @Override
            protected void onPostExecute(List<Image> files) {
                if (listener != null) {
                    listener.onComplete(files);
                }
            }
        }.execute();
    }

    public interface OnCompressListener {
        void onComplete(List<Image> files);
    }
}
