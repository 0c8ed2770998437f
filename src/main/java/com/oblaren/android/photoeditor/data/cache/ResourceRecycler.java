package com.oblaren.android.photoeditor.data.cache;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.oblaren.android.photoeditor.data.model.Resource;

/**
 * Recycles resources; with forceNextFrame the recycle waits for the main thread's next turn, so a
 * view still drawing the resource in this frame finishes first.
 */
class ResourceRecycler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    void recycle(@NonNull final Resource<?> resource, boolean forceNextFrame) {
        if (forceNextFrame) {
            handler.post(resource::recycle);
        } else {
            resource.recycle();
        }
    }
}
