package com.oblaren.android.photoeditor.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.oblaren.android.photoeditor.data.cache.key.Key;
import com.oblaren.android.photoeditor.data.model.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LifecycleLruResourceCacheTest {

    private static class NamedKey implements Key {
        final String name;

        NamedKey(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof NamedKey && ((NamedKey) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    private static class SizedResource implements Resource<String> {
        final int size;
        boolean recycled;

        SizedResource(int size) {
            this.size = size;
        }

        @NonNull
        public String get() {
            return "r" + size;
        }

        public int getSize() {
            return size;
        }

        public void recycle() {
            recycled = true;
        }
    }

    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @NonNull
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private static Key key(String name) {
        return new NamedKey(name);
    }

    @Test
    public void evictsLeastRecentlyUsedAndRecyclesOnNextFrame() {
        LruResourceCache cache = new LruResourceCache(10);
        cache.setResourceRemovedListener(new ResourceRecyclerRemoveListener());
        SizedResource a = new SizedResource(4);
        SizedResource b = new SizedResource(4);
        SizedResource c = new SizedResource(4);
        cache.put(key("a"), a);
        cache.put(key("b"), b);
        cache.get(key("a"));
        cache.put(key("c"), c);

        // b was used least recently, so it makes room for c.
        assertNull(cache.get(key("b")));
        assertNotNull(cache.get(key("a")));
        assertEquals(8, cache.getCurrentSize());
        assertFalse(b.recycled);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.recycled);

        // An item as large as the cache is never kept.
        SizedResource huge = new SizedResource(10);
        assertNull(cache.put(key("huge"), huge));
        assertNull(cache.get(key("huge")));
    }

    @Test
    public void trimsByLevelAndClearsOnDestroy() {
        LifecycleLruResourceCache cache = new LifecycleLruResourceCache(16);
        for (int i = 0; i < 4; i++) {
            cache.put(key("k" + i), new SizedResource(4));
        }
        cache.trimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(8, cache.getCurrentSize());

        Owner owner = new Owner();
        LifecycleRegistry registry = owner.registry;
        registry.setCurrentState(Lifecycle.State.RESUMED);
        cache.bindLifecycle(owner, RuntimeEnvironment.getApplication());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertEquals(0, cache.getCurrentSize());
    }
}
