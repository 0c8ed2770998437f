/*
 * Loads the images of one album through ImageCursorLoader and turns the cursor into a list of
 * MediaImage, dropping HEIC and HEIF images before passing the list to the callback. The album
 * comes from an "ALBUM" parcelable in the loader Bundle; without one, the "All" bucket is used.
 * mCurrentBucketId records the album of the most recently created loader, so restart can skip a
 * request for the same album. restart assumes a loader was already started under IMAGE_LOADER_ID.
 */
package com.taobao.android.pissarro.album.loader;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;
import com.taobao.android.pissarro.album.entities.MediaImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageCursorHelper implements LoaderManager.LoaderCallbacks<Cursor> {

    /** 加载全部图片Id */
    public static final int IMAGE_LOADER_ID = 0xc9;

    private WeakReference<Activity> mWeakActivity;
    private LoaderManager mLoaderManager;
    private LoaderCallback mLoaderCallback;

    /**
     * Set only in onCreateLoader, from that call's Bundle.
     */
    private String mCurrentBucketId;

    private static final String MIMETYPE_IMAGE_HEIC = "image/heic";
    private static final String MIMETYPE_IMAGE_HEIF = "image/heif";
    private static final String MIMETYPE_IMAGE_HEIC_SEQUENCE = "image/heic-sequence";
    private static final String MIMETYPE_IMAGE_HEIF_SEQUENCE = "image/heif-sequence";

    public ImageCursorHelper(FragmentActivity activity, LoaderCallback loaderCallback) {
        mWeakActivity = new WeakReference<Activity>(activity);
        mLoaderCallback = loaderCallback;
        mLoaderManager = activity.getSupportLoaderManager();
    }

    public void start(Bundle bundle) {
        start(bundle, IMAGE_LOADER_ID);
    }

    /**
     * Only the one-argument start, restart and destory() use IMAGE_LOADER_ID; a custom id must be
     * destroyed with destory(int).
     */
    public void start(Bundle bundle, int loaderID) {
        mLoaderManager.initLoader(loaderID, bundle, this);
    }

    public void restart(Bundle bundle) {
        String newBucketId = getBucketId(bundle);
        // An empty bucket id is never treated as the same album; only a non-empty id equal to the
        // current one, ignoring case, returns early.
        if (!TextUtils.isEmpty(newBucketId)) {
            if (newBucketId.equalsIgnoreCase(mCurrentBucketId)) {
                // same albums.
                return;
            }
        }

        // The cast requires that a loader registered under IMAGE_LOADER_ID exists and is an
        // ImageCursorLoader; its query is switched to the new bucket before restartLoader, which
        // calls onCreateLoader and updates mCurrentBucketId.
        ImageCursorLoader loader = (ImageCursorLoader)mLoaderManager.<Cursor>getLoader(IMAGE_LOADER_ID);
        loader.updateLoaderByBucketId(newBucketId);
        mLoaderManager.restartLoader(IMAGE_LOADER_ID, bundle, this);
    }

    public  void destory() {
        destory(IMAGE_LOADER_ID);
    }

    public  void destory(int loaderID) {
        mLoaderManager.destroyLoader(loaderID);
        mLoaderCallback = null;
    }

    public interface LoaderCallback {
        void onLoadFinished(List<MediaImage> list);

        void onLoaderReset();
    }

    /**
     * Falls back to the All bucket id when the Bundle is null or holds no "ALBUM" entry.
     */
    private String getBucketId(Bundle bundle) {
        if (bundle == null) {
            return MediaAlbums.All_BUCKET_ID;
        }
        MediaAlbums mediaAlbums = bundle.getParcelable("ALBUM");
        if (mediaAlbums == null) {
            return MediaAlbums.All_BUCKET_ID;
        } else {
            return mediaAlbums.getBucketId();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        mCurrentBucketId = getBucketId(args);
        return ImageCursorLoader.newInstance(mWeakActivity.get(), mCurrentBucketId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (mWeakActivity.get() == null || cursor == null) {
            return;
        }

        // A cursor can be handed over again with its position already moved, so it is rewound
        // before reading every row.
        cursor.moveToPosition(-1);
        List<MediaImage> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            MediaImage item = MediaImage.valueOf(cursor);
            // filter heif format image.
            if (isHeif(item.getMimeType())) {
                continue;
            }
            list.add(item);
        }

        mLoaderCallback.onLoadFinished(list);
    }



    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mWeakActivity.get() == null) {
            return;
        }
        mLoaderCallback.onLoaderReset();
    }

    /**
     * Matches the four HEIC/HEIF MIME strings exactly; null or anything else, such as
     * "image/jpeg", returns false.
     */
    private static boolean isHeif(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        switch (mimeType) {
            case MIMETYPE_IMAGE_HEIC:
            case MIMETYPE_IMAGE_HEIC_SEQUENCE:
            case MIMETYPE_IMAGE_HEIF:
            case MIMETYPE_IMAGE_HEIF_SEQUENCE:
                return true;
            default:
                return false;
        }
    }
}
