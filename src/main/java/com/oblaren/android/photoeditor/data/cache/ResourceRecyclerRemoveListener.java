/*
 * Connects cache removals to a ResourceRecycler, so every resource the cache reports as removed is
 * handed to the recycler.
 */
package com.oblaren.android.photoeditor.data.cache;

import androidx.annotation.NonNull;

import com.oblaren.android.photoeditor.data.model.Resource;

public class ResourceRecyclerRemoveListener implements MemoryCache.ResourceRemovedListener {

    private final ResourceRecycler mResourceRecycler = new ResourceRecycler();

    @Override
    public void onResourceRemoved(@NonNull Resource<?> resource) {
        // 移除缓存时回收
        mResourceRecycler.recycle(resource, true);
    }
}
