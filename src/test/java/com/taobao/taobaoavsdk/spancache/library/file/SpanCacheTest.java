package com.taobao.taobaoavsdk.spancache.library.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.taobao.taobaoavsdk.spancache.library.CacheErrorCode;
import com.taobao.taobaoavsdk.spancache.library.ProxyCacheException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SpanCacheTest {

    @Test
    public void fragmentsWrittenOutOfOrderAreReadBackAndComplete() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpanCacheDatabaseHelper helper = SpanCacheDatabaseHelper.getInstance(context);
        File root = new File(context.getCacheDir(), "span");
        SpanCache cache = new SpanCache(root, "video", new DiskUsage(1024 * 1024), new SpanCacheIndex(helper));
        cache.setFileSize(10);

        cache.append("abcd".getBytes(), 4);
        assertTrue(cache.seekTo(7));
        cache.append("hij".getBytes(), 3);
        int[] range = new int[2];
        assertTrue(cache.getRequestRange(0, range));
        assertArrayEquals(new int[]{4, 7}, range);
        assertFalse(cache.hasData(2, 4));
        byte[] buffer = new byte[10];
        assertEquals(3, cache.read(buffer, 7, 10));
        assertEquals("hij", new String(buffer, 0, 3));

        // The gap takes only the 3 bytes up to the next fragment.
        assertTrue(cache.seekTo(4));
        cache.append("efgXX".getBytes(), 5);
        assertFalse(cache.getRequestRange(0, range));
        assertEquals(10, cache.getMaxCacheOffset(0));
        assertEquals(10, cache.getCacheSize());
        assertEquals(7, cache.read(buffer, 0, 10));
        assertEquals("abcdefg", new String(buffer, 0, 7));

        cache.complete();
        assertTrue(cache.isCompleted());
        assertTrue(helper.getItemInfo("video").contains("status=COMPLETE"));
        try {
            cache.append("k".getBytes(), 1);
            fail();
        } catch (ProxyCacheException e) {
            assertEquals(CacheErrorCode.SPAN_COMPLETE_APPEND, e.getErrorCode());
        }
    }
}
