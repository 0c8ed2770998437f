package com.zalnotra.android.videosdk.preload;

import android.text.TextUtils;

import com.zalnotra.android.videosdk.preload.adapter.DefaultAdapter;
import com.zalnotra.android.videosdk.preload.adapter.IAdapter;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per business id, the video now playing, and the addresses that have gone through the
 * player's cache (at most {@link IAdapter#buffer()} of them, oldest dropped first).
 */
public class PreloadManager {

    public static final String TAG = "PreloadManager";

    /** Video ids for the view's test message only. */
    public static final String[] MOCK_DATA = {"mock_video_0", "mock_video_1", "mock_video_2", "mock_video_3", "mock_video_4"};

    private static final PreloadManager sInstance = new PreloadManager();

    private final IAdapter mAdapter = new DefaultAdapter();
    private final Map<String, String> mCurrentByBusiness = new ConcurrentHashMap<>();
    private final LinkedHashSet<String> mCached = new LinkedHashSet<>();

    private PreloadManager() {
    }

    public static PreloadManager getInstance() {
        return sInstance;
    }

    /** Whether the address was played recently enough to be held in the cache. */
    public synchronized boolean hasEnoughCache(String url) {
        return !TextUtils.isEmpty(url) && mCached.contains(url);
    }

    /** Marks videoId as the one playing for busId; it then counts as cached. */
    public void currentVideoPlay(String busId, String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        if (!TextUtils.isEmpty(busId)) {
            mCurrentByBusiness.put(busId, videoId);
        }
        synchronized (this) {
            mCached.remove(videoId);
            mCached.add(videoId);
            while (mCached.size() > mAdapter.buffer()) {
                mCached.remove(mCached.iterator().next());
            }
        }
    }
}
