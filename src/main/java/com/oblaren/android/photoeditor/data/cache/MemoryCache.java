package com.oblaren.android.photoeditor.data.cache;

import androidx.annotation.NonNull;

import com.oblaren.android.photoeditor.data.model.Resource;

/**
 * A memory cache of resources that tells a listener about each resource it drops.
 */
public interface MemoryCache {

    void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

    void clearMemory();

    void trimMemory(int level);

    interface ResourceRemovedListener {
        void onResourceRemoved(@NonNull Resource<?> resource);
    }
}
