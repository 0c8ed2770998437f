// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.taobao.pexode.Pexode;
import com.taobao.phenix.cache.CacheKeyInspector;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.loader.network.HttpLoader;
import com.taobao.phenix.strategy.ModuleStrategySupplier;
import com.taobao.rxm.schedule.ExecutorScheduler;
import com.taobao.rxm.schedule.Scheduler;
import com.taobao.rxm.schedule.SchedulerSupplier;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * The image loader: load(url) gives a PhenixCreator; the load reads an http(s) URL (through the
 * installed HttpLoader, by default one on HttpURLConnection), a file path or a res:// id, decodes it
 * with BitmapFactory and keeps the result in a memory cache (and network bytes in a disk cache).
 */
public class Phenix {
    /** Set where WebP must not be asked for; the URL strategy then keeps the original format. */
    public static boolean NO_USE_WEBP_FORMAT;

    private static final Phenix sInstance = new Phenix();

    private volatile Context mContext;
    private volatile boolean mDiskCacheEnabled = true;
    private volatile ModuleStrategySupplier mModuleStrategySupplier;
    private volatile TBImageFlowMonitor mImageFlowMonitor;
    private final HttpLoaderBuilder mHttpLoaderBuilder = new HttpLoaderBuilder();
    private final SchedulerBuilder mSchedulerBuilder = new SchedulerBuilder();
    private final BytesPoolBuilder mBytesPoolBuilder = new BytesPoolBuilder();
    final Handler mMainHandler = new Handler(Looper.getMainLooper());
    final LruCache<String, BitmapDrawable> mMemoryCache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 64L * 1024 * 1024)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap() == null ? 1 : value.getBitmap().getByteCount();
                }
            };

    public static Phenix instance() {
        return sInstance;
    }

    public Phenix with(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        return this;
    }

    Context applicationContext() {
        return mContext;
    }

    public void build() {
        mSchedulerBuilder.build();
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, url, null);
    }

    public PhenixCreator load(String url, CacheKeyInspector inspector) {
        return new PhenixCreator(this, url, inspector);
    }

    public void setModuleStrategySupplier(ModuleStrategySupplier supplier) {
        mModuleStrategySupplier = supplier;
    }

    public void setImageFlowMonitor(TBImageFlowMonitor monitor) {
        mImageFlowMonitor = monitor;
    }

    TBImageFlowMonitor getImageFlowMonitor() {
        return mImageFlowMonitor;
    }

    public void setDiskCacheEnabled(boolean enabled) {
        mDiskCacheEnabled = enabled;
    }

    public HttpLoaderBuilder httpLoaderBuilder() {
        return mHttpLoaderBuilder;
    }

    public SchedulerBuilder schedulerBuilder() {
        return mSchedulerBuilder;
    }

    public BytesPoolBuilder bytesPoolBuilder() {
        return mBytesPoolBuilder;
    }

    /** The bytes that an earlier network load of this key (URL) left in the disk cache, or null. */
    public ResponseData fetchDiskCache(String module, String key, int catalog, boolean isLocal) {
        byte[] bytes = readDiskCache(key);
        return bytes == null ? null : new ResponseData(new ByteArrayInputStream(bytes), bytes.length);
    }

    byte[] readDiskCache(String key) {
        File file = diskCacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    void writeDiskCache(String key, byte[] bytes) {
        File file = diskCacheFile(key);
        if (file == null) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }

    private File diskCacheFile(String key) {
        Context context = mContext;
        if (!mDiskCacheEnabled || context == null || key == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "phenix");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, md5(key));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }

    /** Holds the HttpLoader that fetches network images. */
    public static class HttpLoaderBuilder {
        private volatile HttpLoader mLoader;

        public HttpLoaderBuilder with(HttpLoader loader) {
            mLoader = loader;
            return this;
        }

        public HttpLoader build() {
            if (mLoader == null) {
                mLoader = new DefaultHttpLoader();
            }
            return mLoader;
        }
    }

    /** Holds the schedulers that loads run on. */
    public static class SchedulerBuilder {
        private int mMaxRunning = 3;
        private SchedulerSupplier mSupplier;

        public SchedulerBuilder maxRunning(int max) {
            mMaxRunning = max;
            return this;
        }

        public synchronized SchedulerSupplier build() {
            if (mSupplier == null) {
                final Scheduler cpu = new ExecutorScheduler("phenix-decode", Math.max(2, mMaxRunning - 1));
                final Scheduler io = new ExecutorScheduler("phenix-io", mMaxRunning);
                mSupplier = new SchedulerSupplier() {
                    @Override
                    public Scheduler forCpuBound() {
                        return cpu;
                    }

                    @Override
                    public Scheduler forIoBound() {
                        return io;
                    }
                };
            }
            return mSupplier;
        }
    }

    /** Gives the byte pool that the decoder may share. */
    public static class BytesPoolBuilder {
        private final Pexode.BytesPool mPool = new Pexode.BytesPool() {
        };

        public Pexode.BytesPool build() {
            return mPool;
        }
    }
}
