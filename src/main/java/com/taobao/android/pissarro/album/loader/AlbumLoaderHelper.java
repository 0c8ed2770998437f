/*
 * Connects an activity's support LoaderManager to AlbumCursorLoader and forwards the album cursor
 * to a LoaderCallback. start stores the callback, then calls initLoader, which triggers
 * onCreateLoader. Results and resets reach the callback only while the activity is still
 * reachable. destory removes the loader and clears the callback.
 */
package com.taobao.android.pissarro.album.loader;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

public class AlbumLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {

    /** 加载相册列表的Loader Id */
    public static final int LOADER_ID = 1;

    /**
     * Held weakly so the helper does not keep the activity alive; the callbacks check it before
     * forwarding.
     */
    private WeakReference<FragmentActivity> mWeakActivity;
    private LoaderManager mLoaderManager;
    private LoaderCallback mLoaderCallback;

    public interface LoaderCallback {
        void onLoadFinished(Cursor cursor);
        void onLoaderReset();
    }

    public AlbumLoaderHelper(FragmentActivity context) {
        mWeakActivity = new WeakReference<>(context);
        mLoaderManager = context.getSupportLoaderManager();
    }

    public void start(LoaderCallback loaderCallback) {
        mLoaderCallback = loaderCallback;
        // initLoader reuses an existing loader with LOADER_ID, so calling start again hands any
        // loaded data to the new callback without a new query.
        mLoaderManager.initLoader(LOADER_ID, null, this);
    }

    public void destory() {
        mLoaderManager.destroyLoader(LOADER_ID);
        mLoaderCallback = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        AlbumCursorLoader loader = new AlbumCursorLoader(mWeakActivity.get());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Cursor data = cursor;
        // If the activity has been collected, the cursor is not forwarded.
        if (mWeakActivity.get() == null) {
            return;
        }
        mLoaderCallback.onLoadFinished(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mWeakActivity.get() == null) {
            return;
        }
        mLoaderCallback.onLoaderReset();
    }
}
