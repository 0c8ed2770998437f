// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.intf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.cache.CacheKeyInspector;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;
import com.taobao.phenix.decode.DecodeException;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.taobao.phenix.loader.network.HttpLoader;
import com.taobao.phenix.request.ImageStatistics;
import com.taobao.phenix.request.SchemeInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** One image load, set up by chained calls and started by fetch() or into(view). */
public class PhenixCreator {
    private static final Map<ImageView, PhenixTicket> sViewTickets = new WeakHashMap<>();

    private final Phenix mPhenix;
    private final String mUrl;
    private final CacheKeyInspector mInspector;
    private boolean mSkipCache;
    private boolean mReleasable;
    private int mMaxWidth;
    private int mMaxHeight;
    private IPhenixListener<SuccPhenixEvent> mSuccListener;
    private IPhenixListener<FailPhenixEvent> mFailListener;
    private Drawable mPlaceholder;
    private int mPlaceholderRes;
    private Drawable mError;
    private int mErrorRes;
    private BitmapProcessor[] mProcessors;
    private WeakReference<ImageView> mTarget;

    PhenixCreator(Phenix phenix, String url, CacheKeyInspector inspector) {
        mPhenix = phenix;
        mUrl = url;
        mInspector = inspector;
    }

    public PhenixCreator skipCache() {
        mSkipCache = true;
        return this;
    }

    /** Decodes no larger than needed for width x height (0 = no limit; the view's size when given). */
    public PhenixCreator limitSize(View view, int width, int height) {
        mMaxWidth = width > 0 ? width : (view != null ? view.getWidth() : 0);
        mMaxHeight = height > 0 ? height : (view != null ? view.getHeight() : 0);
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        mSuccListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        mFailListener = listener;
        return this;
    }

    public PhenixCreator placeholder(Drawable drawable) {
        mPlaceholder = drawable;
        return this;
    }

    public PhenixCreator placeholder(int resId) {
        mPlaceholderRes = resId;
        return this;
    }

    public PhenixCreator error(Drawable drawable) {
        mError = drawable;
        return this;
    }

    public PhenixCreator error(int resId) {
        mErrorRes = resId;
        return this;
    }

    public PhenixCreator releasableDrawable(boolean releasable) {
        mReleasable = releasable;
        return this;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... processors) {
        mProcessors = processors;
        return this;
    }

    public PhenixTicket into(ImageView view) {
        return into(view, 1.0f);
    }

    /** Loads into the view; sizeRatio scales the decode limit taken from the view. */
    public PhenixTicket into(ImageView view, float sizeRatio) {
        if (view == null) {
            return fetch();
        }
        mTarget = new WeakReference<>(view);
        if (mMaxWidth <= 0 && mMaxHeight <= 0) {
            mMaxWidth = view.getWidth();
            mMaxHeight = view.getHeight();
        }
        if (sizeRatio > 0 && sizeRatio != 1.0f) {
            mMaxWidth = (int) (mMaxWidth * sizeRatio);
            mMaxHeight = (int) (mMaxHeight * sizeRatio);
        }
        Drawable placeholder = resolve(view.getContext(), mPlaceholder, mPlaceholderRes);
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        return start(view);
    }

    public PhenixTicket fetch() {
        return start(null);
    }

    private PhenixTicket start(ImageView view) {
        final PhenixTicket ticket = new PhenixTicket(mUrl);
        if (view != null) {
            synchronized (sViewTickets) {
                PhenixTicket old = sViewTickets.put(view, ticket);
                if (old != null) {
                    old.cancel();
                }
            }
        }
        final SchemeInfo info = SchemeInfo.parse(mUrl);
        final ImageStatistics stat = new ImageStatistics(info, false);
        TBImageFlowMonitor monitor = mPhenix.getImageFlowMonitor();
        if (monitor != null) {
            monitor.onStart(stat);
        }
        final String memKey = memoryKey();
        final long startTime = System.currentTimeMillis();
        if (!mSkipCache && memKey != null) {
            BitmapDrawable cached = mPhenix.mMemoryCache.get(memKey);
            if (cached != null && cached.getBitmap() != null && !cached.getBitmap().isRecycled()) {
                stat.setFromType(ImageStatistics.FromType.FROM_MEMORY_CACHE);
                deliver(ticket, stat, cached, null, startTime);
                return ticket;
            }
        }
        if (info.type == SchemeInfo.UNKNOWN) {
            deliver(ticket, stat, null, new FileNotFoundException("no image source: " + mUrl), startTime);
            return ticket;
        }
        final Phenix.SchedulerBuilder schedulers = mPhenix.schedulerBuilder();
        if (info.type != SchemeInfo.NETWORK) {
            schedulers.build().forCpuBound().schedule(() -> {
                try {
                    byte[] bytes = null;
                    if (info.type == SchemeInfo.LOCAL_FILE) {
                        stat.setFromType(ImageStatistics.FromType.FROM_LOCAL_FILE);
                        bytes = readAll(new FileInputStream(new File(info.baseName)));
                    }
                    decodeAndDeliver(ticket, stat, info, bytes, memKey, startTime);
                } catch (Exception e) {
                    deliver(ticket, stat, null, e, startTime);
                }
            });
            return ticket;
        }
        final String diskKey = mInspector != null ? mInspector.inspectDiskCacheKey(info.url, info.url) : info.url;
        schedulers.build().forIoBound().schedule(() -> {
            byte[] disk = mSkipCache ? null : mPhenix.readDiskCache(diskKey);
            stat.countDiskCache(disk != null);
            if (disk != null) {
                stat.setFromType(ImageStatistics.FromType.FROM_DISK_CACHE);
                decodeAndDeliver(ticket, stat, info, disk, memKey, startTime);
                return;
            }
            stat.setFromType(ImageStatistics.FromType.FROM_NETWORK);
            HttpLoader loader = mPhenix.httpLoaderBuilder().build();
            loader.load(info.url, stat.getExtras(), new HttpLoader.FinishCallback() {
                @Override
                public void onFinished(ResponseData data) {
                    try {
                        byte[] bytes = readAll(data.inputStream);
                        mPhenix.writeDiskCache(diskKey, bytes);
                        schedulers.build().forCpuBound().schedule(
                                () -> decodeAndDeliver(ticket, stat, info, bytes, memKey, startTime));
                    } catch (Exception e) {
                        deliver(ticket, stat, null, e, startTime);
                    }
                }

                @Override
                public void onError(Exception e) {
                    deliver(ticket, stat, null, e, startTime);
                }
            });
        });
        return ticket;
    }

    private void decodeAndDeliver(PhenixTicket ticket, ImageStatistics stat, SchemeInfo info, byte[] bytes,
                                  String memKey, long startTime) {
        try {
            Context context = mPhenix.applicationContext();
            Resources res = context != null ? context.getResources() : Resources.getSystem();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            int resId = 0;
            if (info.type == SchemeInfo.LOCAL_RES) {
                resId = Integer.parseInt(info.baseName);
                BitmapFactory.decodeResource(res, resId, opts);
            } else {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            }
            opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight);
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = resId != 0 ? BitmapFactory.decodeResource(res, resId, opts)
                    : BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            if (bitmap == null) {
                throw new DecodeException("BitmapFactory returned null", info.isLocalUri(),
                        stat.getFromType() == ImageStatistics.FromType.FROM_DISK_CACHE);
            }
            MimeType format = bytes != null ? DefaultMimeTypes.sniff(bytes) : null;
            stat.setFormat(format);
            stat.setSize(bytes != null ? bytes.length : bitmap.getByteCount());
            if (mProcessors != null) {
                for (BitmapProcessor processor : mProcessors) {
                    if (processor != null && bitmap != null) {
                        bitmap = processor.process(mUrl, (w, h, config) -> Bitmap.createBitmap(w, h, config), bitmap);
                    }
                }
                if (bitmap == null) {
                    throw new DecodeException("bitmap processor returned null", info.isLocalUri(), false);
                }
            }
            BitmapDrawable drawable;
            if (format == DefaultMimeTypes.GIF) {
                drawable = new AnimatedImageDrawable(res, bitmap);
            } else if (mReleasable) {
                drawable = new ReleasableBitmapDrawable(res, bitmap);
            } else {
                drawable = new BitmapDrawable(res, bitmap);
            }
            if (memKey != null) {
                mPhenix.mMemoryCache.put(memKey, drawable);
            }
            deliver(ticket, stat, drawable, null, startTime);
        } catch (Throwable e) {
            deliver(ticket, stat, null, e, startTime);
        }
    }

    private int sampleSize(int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0 || (mMaxWidth <= 0 && mMaxHeight <= 0)) {
            return sample;
        }
        int maxW = mMaxWidth > 0 ? mMaxWidth : Integer.MAX_VALUE;
        int maxH = mMaxHeight > 0 ? mMaxHeight : Integer.MAX_VALUE;
        while (width / (sample * 2) >= maxW && height / (sample * 2) >= maxH) {
            sample *= 2;
        }
        return sample;
    }

    private String memoryKey() {
        if (mUrl == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(mUrl).append('#').append(mMaxWidth).append('x').append(mMaxHeight);
        if (mProcessors != null) {
            for (BitmapProcessor p : mProcessors) {
                sb.append('|').append(p == null ? "" : p.getId());
            }
        }
        String suggested = sb.toString();
        return mInspector != null ? mInspector.inspectMemoryCacheKey(mUrl, suggested) : suggested;
    }

    /** Fills the view and then runs the listeners, on the main thread after the call that started the load. */
    private void deliver(final PhenixTicket ticket, final ImageStatistics stat, final BitmapDrawable drawable,
                         final Throwable error, final long startTime) {
        Runnable r = () -> {
            ticket.done = true;
            TBImageFlowMonitor monitor = mPhenix.getImageFlowMonitor();
            stat.getDetailCost().put("totalTime", (int) (System.currentTimeMillis() - startTime));
            if (ticket.cancelled) {
                if (monitor != null) {
                    monitor.onCancel(stat);
                }
                return;
            }
            ImageView view = mTarget != null ? mTarget.get() : null;
            if (view != null) {
                synchronized (sViewTickets) {
                    if (sViewTickets.get(view) == ticket) {
                        sViewTickets.remove(view);
                    } else {
                        view = null;
                    }
                }
            }
            if (drawable != null) {
                if (monitor != null) {
                    monitor.onSuccess(stat);
                }
                if (view != null) {
                    view.setImageDrawable(drawable);
                }
                if (mSuccListener != null) {
                    SuccPhenixEvent event = new SuccPhenixEvent(ticket);
                    event.setUrl(mUrl);
                    event.setDrawable(drawable);
                    event.setFromMCache(stat.getFromType() == ImageStatistics.FromType.FROM_MEMORY_CACHE);
                    event.fromDisk(stat.getFromType() == ImageStatistics.FromType.FROM_DISK_CACHE);
                    mSuccListener.onHappen(event);
                }
            } else {
                if (monitor != null) {
                    monitor.onFail(stat, error);
                }
                if (mFailListener != null) {
                    FailPhenixEvent event = new FailPhenixEvent(ticket);
                    event.setUrl(mUrl);
                    event.setResultCode(resultCode(error));
                    mFailListener.onHappen(event);
                }
                if (view != null) {
                    Drawable errorDrawable = resolve(view.getContext(), mError, mErrorRes);
                    if (errorDrawable != null) {
                        view.setImageDrawable(errorDrawable);
                    }
                }
            }
        };
        mPhenix.mMainHandler.post(r);
    }

    private static int resultCode(Throwable error) {
        if (error instanceof HttpCodeResponseException) {
            return ((HttpCodeResponseException) error).getHttpCode();
        }
        if (error instanceof FileNotFoundException) {
            return 404;
        }
        return -1;
    }

    private static Drawable resolve(Context context, Drawable drawable, int resId) {
        if (drawable != null) {
            return drawable;
        }
        if (resId != 0 && context != null) {
            try {
                return context.getResources().getDrawable(resId, context.getTheme());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
