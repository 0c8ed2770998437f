/*
 * A resource cache whose lifetime follows an Android lifecycle and the system's memory callbacks.
 * bindLifecycle subscribes the cache to the owner's lifecycle and, on the first call only,
 * registers a memory callback with the given context. That callback turns low-memory and trim
 * signals into clearMemory and trimMemory calls on the cache. When the owner reaches ON_DESTROY,
 * onStateChanged empties the cache and undoes both registrations. mCallback and mContext are set
 * and cleared together, and bindLifecycle has to run before any of this happens.
 */
package com.oblaren.android.photoeditor.data.cache;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public class LifecycleLruResourceCache extends LruResourceCache implements LifecycleEventObserver {
    private CacheComponentCallback mCallback;

    private Context mContext;

    public LifecycleLruResourceCache(long size) {
        super(size);
    }

    public LifecycleLruResourceCache(Context context) {
        super(context);
    }

    public LifecycleLruResourceCache(Context context, float memoryCacheScreens) {
        super(context, memoryCacheScreens);
    }

    /**
     * The observer is added on every call, but the component callback is registered once; later
     * calls keep the first context, because mCallback is already non-null.
     */
    public void bindLifecycle(LifecycleOwner owner, Context context) {
        owner.getLifecycle().addObserver(this);
        if (mCallback == null) {
            mContext = context;
            mCallback = new CacheComponentCallback(this);
            context.registerComponentCallbacks(mCallback);
        }
    }

    @Override
	public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
		// Every other lifecycle event is ignored, so the cache keeps its entries through stop and
		// pause.
		if (event == Lifecycle.Event.ON_DESTROY) {
			clearMemory();
            // Unregister the callbacks and lifecycle.
            owner.getLifecycle().removeObserver(this);
            // Both fields are null when bindLifecycle never ran. Clearing them afterwards lets a
            // later bindLifecycle register again.
            if (mContext != null && mCallback != null) {
                mContext.unregisterComponentCallbacks(mCallback);
                mCallback = null;
                mContext = null;
            }
		}
	}

    static class CacheComponentCallback implements ComponentCallbacks2 {
        /**
         * A weak reference, so the callback registered with the context does not keep the cache
         * reachable. Once the cache is collected, the memory signals do nothing.
         */
        private final WeakReference<LruResourceCache> mCache;

        CacheComponentCallback(LruResourceCache cache) {
            mCache = new WeakReference<>(cache);
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            LruResourceCache cache = mCache.get();
            if (cache != null) {
                cache.clearMemory();
            }
        }

        @Override
        public void onTrimMemory(int level) {
            LruResourceCache cache = mCache.get();
            if (cache != null) {
                cache.trimMemory(level);
            }
        }
    }
}
