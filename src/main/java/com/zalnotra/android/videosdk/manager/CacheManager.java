/*
 * Process-wide holder for video playback resources: a map of video metadata keyed by id, a thread
 * pool that reads the start of a video through a local HTTP caching proxy to warm it, and a pool
 * of player views split between an idle queue and an in-use queue. get hands out a view and moves
 * its holder into the in-use queue, and processInUseQueue moves a given view between the two
 * queues. Metadata and pooled views are held through soft references, so the garbage collector may
 * drop them under memory pressure, and lookups treat a cleared reference as absent.
 */
package com.zalnotra.android.videosdk.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.rpc.model.VideoInfo;
import com.zalnotra.android.videosdk.widget.LazVideoView;
import com.taobao.taobaoavsdk.cache.PlayerEnvironment;
import com.taobao.taobaoavsdk.cache.library.HttpProxyCacheServer;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CacheManager {

    /**
     * Obtained from PlayerEnvironment on the first preLoad call and reused by every later call.
     */
    HttpProxyCacheServer httpProxyCacheServer;

    /**
     * Values are soft references, so a key can stay present while its VideoInfo has already been
     * collected.
     */
    private ConcurrentHashMap<String, SoftReference<VideoInfo>> videoInfoCacheMap = new ConcurrentHashMap<>();

    /**
     * Only the holder class calls this, so getInstance always returns the same object.
     */
    private CacheManager() {}

    // Warms the proxy cache by reading the beginning of the video through the local proxy.
    public void preLoad(final Context context, final String urlStr) {
        // Resolved on the caller's thread before the task is queued, so the background task can
        // rely on it being set.
        if (httpProxyCacheServer == null){
            httpProxyCacheServer = PlayerEnvironment.getProxy(context);
        }
        // With at most 10 threads and a queue of 5, a sixteenth pending preload is refused by the
        // executor's default policy, which throws RejectedExecutionException to the caller.
        tpe.execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    // Requesting the proxy URL instead of the source URL sends the bytes through
                    // the proxy, which keeps them in its cache.
                    URL url = new URL(httpProxyCacheServer.getProxyUrl(urlStr));
                    URLConnection connection = url.openConnection();
                    // Asks for the first 204800 bytes, because both ends of the range are
                    // inclusive.
                    connection.setRequestProperty("Range", "bytes=0-204799");
                    connection.setConnectTimeout(5000);
                    connection.setRequestProperty("User-Agent",
                            "appVersion/99.99.99;appID/com.example.app.dev;systemVersion/24;systemName/Android");
                    // Skips URLConnection's own cache so that the request reaches the proxy.
                    connection.setUseCaches(false);
                    connection.connect();
                    is = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    int total = 0;
                    while ((len = is.read(buffer)) != -1) {
                        total+=len;
                        Log.d("cacheTest","runnable 1: "+total);
                        // Stops once at least 102400 bytes have arrived. For example, 100 full
                        // reads of 1024 bytes reach exactly 102400. Short reads can push the total
                        // up to 1023 bytes past the limit.
                        if (total>=102400){
                            break;
                        }
                    }
                    is.close();
                } catch (IOException e) {
                    // A failure is only logged, and the stream is closed here because there is no
                    // finally block.
                    e.printStackTrace();
                    if (is!=null){
                        try {
                            is.close();
                        } catch (IOException e1){
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void addList(List<String> videoUrlLst) {
    }

    private void removeUrl(String videoUrl) {
    }

    private void updateList(List<String> videoUrlLst) {
    }

    /**
     * Initialization-on-demand holder: the JVM loads InnerModelManager once and in a thread-safe
     * way, and that load creates the instance.
     */
    public static CacheManager getInstance() {
        return InnerModelManager.sInstance;
    }

    /**
     * Replaces any earlier entry for the same id.
     */
    public void cacheVideoInfo(String videoId, VideoInfo videoInfo){
        videoInfoCacheMap.put(videoId, new SoftReference<>(videoInfo));
    }

    /**
     * Returns null both when the id was never cached and when its referent has been collected.
     */
    public VideoInfo getCacheVideoInfo(String videoId){
        SoftReference<VideoInfo> reference = videoInfoCacheMap.get(videoId);
        if (reference != null){
            return reference.get();
        }
        return null;
    }

    public LazVideoView onViewAttachedToWindow(ViewGroup parentView, @NonNull LazVideoViewParams params) {
        return null;
    }

    public void onViewDetachedFromWindow(ViewGroup parentView, @NonNull LazVideoViewParams params) {
    }

    public void release() {
    }

    private static class InnerModelManager {
        private static CacheManager sInstance = new CacheManager();
    }

    /**
     * Pairs a pooled player view with its usage state. The state constants are the values that
     * processInUseQueue accepts.
     */
    public static class TLVideoViewState{
        public static final int STATE_NOT_USE = 0;
        public static final int STATE_IN_USING = 1;
        public static final int STATE_HAS_LOAD_DATA = 2;
        public int state;
        public TaoLiveVideoView taoLiveVideoView;
        /**
         * Every new holder starts as STATE_NOT_USE, and get sets STATE_IN_USING on the ones it
         * hands out.
         */
        private static TLVideoViewState newState(Context context) {
            TLVideoViewState tlVideoViewState = new TLVideoViewState();
            tlVideoViewState.taoLiveVideoView = new TaoLiveVideoView(context);
            tlVideoViewState.taoLiveVideoView.initConfig(setupTaoLiveVideoViewConfig());
            tlVideoViewState.state = STATE_NOT_USE;
            return tlVideoViewState;
        }

        /**
         * The H.264 decoder type is 0 below Android 6.0 (API 23) and 1 from there on. H.265 stays
         * 0 on all versions.
         */
        private static TaoLiveVideoViewConfig setupTaoLiveVideoViewConfig() {
            TaoLiveVideoViewConfig liveVideoViewConfig = new TaoLiveVideoViewConfig("TBVideo");
            liveVideoViewConfig.mScenarioType = 2;
            liveVideoViewConfig.mScaleType = 0;
            liveVideoViewConfig.mPlayerType = 3;
            liveVideoViewConfig.mRenderType = 2;
            liveVideoViewConfig.mbEnableTBNet = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                liveVideoViewConfig.mDecoderTypeH264 = 0;
            } else {
                liveVideoViewConfig.mDecoderTypeH264 = 1;
            }
            liveVideoViewConfig.mDecoderTypeH265 = 0;
            liveVideoViewConfig.mbShowNoWifiToast = false;
            liveVideoViewConfig.mbEnableRecycle = true;
            return liveVideoViewConfig;
        }
    }

    /**
     * 5 core threads and up to 10 in total. Threads beyond the core are added only when the 5-slot
     * queue is full, and they end after 5000 ms idle.
     */
    ThreadPoolExecutor tpe = new ThreadPoolExecutor(5, 10, 5000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(5));

    private Queue<SoftReference<TLVideoViewState>> notUseQueue = new ArrayDeque<>();
    private Queue<SoftReference<TLVideoViewState>> inUserQueue = new ArrayDeque<>();

    public TaoLiveVideoView get(Context context){

        // On the first call both queues are empty, so two views are built: one is parked idle and
        // the other is handed out.
        if(notUseQueue.isEmpty()&&inUserQueue.isEmpty()){
            TLVideoViewState videoViewState = TLVideoViewState.newState(context);
            notUseQueue.add(new SoftReference<>(videoViewState));

            videoViewState = TLVideoViewState.newState(context);
            videoViewState.state = TLVideoViewState.STATE_IN_USING;
            inUserQueue.add(new SoftReference<>(videoViewState));
            return videoViewState.taoLiveVideoView;
        }
        else if(notUseQueue.isEmpty()){
            // Every view is in use, so this returns null and the caller must release one through
            // processInUseQueue first.
            return null;
        }

        SoftReference<TLVideoViewState> tlVideoViewState = notUseQueue.poll();
        // If the idle entry's view has been collected, a fresh view replaces it in the in-use
        // queue.
        if (tlVideoViewState == null || tlVideoViewState.get() == null){
            TLVideoViewState videoViewState = TLVideoViewState.newState(context);
            videoViewState.state = TLVideoViewState.STATE_IN_USING;
            inUserQueue.offer(new SoftReference<>(videoViewState));
            return videoViewState.taoLiveVideoView;
        }
        tlVideoViewState.get().state = TLVideoViewState.STATE_IN_USING;
        inUserQueue.offer(tlVideoViewState);
        return tlVideoViewState.get().taoLiveVideoView;
    }

    /**
     * STATE_NOT_USE moves the matching view from the in-use queue to the idle queue,
     * STATE_IN_USING moves it the other way, and any other value does nothing. Views are matched
     * by reference identity, only the first match moves, and entries whose referent has been
     * cleared are skipped and left in place.
     */
    public void processInUseQueue(TaoLiveVideoView taoLiveVideoView, int state){
        if (state == TLVideoViewState.STATE_NOT_USE){
            Iterator<SoftReference<TLVideoViewState>> iterator = inUserQueue.iterator();
            while (iterator.hasNext()){
                SoftReference<TLVideoViewState> tlVideoViewState = iterator.next();
                if (tlVideoViewState != null && tlVideoViewState.get() != null){
                    if (tlVideoViewState.get().taoLiveVideoView == taoLiveVideoView){
                        tlVideoViewState.get().state = TLVideoViewState.STATE_NOT_USE;
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that removing through the ArrayDeque itself would cause during the loop.
                        iterator.remove();
                        notUseQueue.offer(tlVideoViewState);
                        break;
                    }
                }
            }
        }else if(state == TLVideoViewState.STATE_IN_USING){
            Iterator<SoftReference<TLVideoViewState>> iterator = notUseQueue.iterator();
            while (iterator.hasNext()) {
                SoftReference<TLVideoViewState> tlVideoViewState = iterator.next();
                if (tlVideoViewState != null && tlVideoViewState.get() != null
                        && tlVideoViewState.get().taoLiveVideoView == taoLiveVideoView) {
                    tlVideoViewState.get().state = TLVideoViewState.STATE_IN_USING;
                    iterator.remove();
                    inUserQueue.offer(tlVideoViewState);
                    return;
                }
            }
        }
    }
}
