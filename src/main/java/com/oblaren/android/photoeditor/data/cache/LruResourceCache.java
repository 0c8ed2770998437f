/*
 * An LRU map from Key to Resource, sized by each resource's own getSize. It reports evicted
 * resources to an optional listener and shrinks itself on system memory-trim levels.
 */
package com.oblaren.android.photoeditor.data.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.android.photoeditor.data.cache.key.Key;
import com.oblaren.android.photoeditor.data.model.Resource;

public class LruResourceCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    private ResourceRemovedListener listener;

    public LruResourceCache(long size) {
        super(size);
    }

    public LruResourceCache(Context context) {
        // The default budget is two screens' worth of memory, as computed by MemorySizeCalculator.
        this(context, 2f);
    }

    /**
     * @see MemorySizeCalculator.Builder#setMemoryCacheScreens(float)
     */
    public LruResourceCache(Context context, float memoryCacheScreens) {
        this(
                new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(memoryCacheScreens)
                .build()
                .getMemoryCacheSize());
    }

    @Override
    public void setResourceRemovedListener(@NonNull ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // Levels at or above TRIM_MEMORY_BACKGROUND empty the cache.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // UI_HIDDEN, the levels between it and BACKGROUND, and RUNNING_CRITICAL halve the
            // budget, for example 64 MB down to 32 MB. RUNNING_MODERATE and RUNNING_LOW leave the
            // cache unchanged.
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    protected void onItemEvicted(@NonNull Key key, @Nullable Resource<?> item) {
        // Evictions with a null item, or with no listener set, are dropped silently.
        if (listener != null && item != null) {
            listener.onResourceRemoved(item);
        }
    }

    @Override
    protected int getSize(@Nullable Resource<?> resource) {
        // A null resource falls back to the base class's size rule.
        return resource == null ? super.getSize(null) : resource.getSize();
    }
}
