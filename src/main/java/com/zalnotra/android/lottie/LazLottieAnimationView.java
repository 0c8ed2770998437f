/*
 * A Lottie animation view that loads its animation from a URL through a three-level lookup: a
 * memory cache of parsed entities, then a disk cache of raw bytes, then the network loader. URLs
 * ending in zip are treated as packages holding a data.json plus an images folder, which are
 * decoded into a composition and bitmaps that an ImageAssetDelegate serves. Other URLs are fetched
 * as a single JSON composition. Disk and network work runs through TaskExecutor.execute, and
 * results are applied with TaskExecutor.postUI. Network results fill both caches, and a failure
 * flag decides whether setting the same URL again reloads it.
 */
package com.zalnotra.android.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.zalnotra.android.lottie.diskcache.LazLottieDiskCacheImpl;
import com.zalnotra.android.lottie.memcache.LazLottieMemCacheImpl;
import com.zalnotra.android.lottie.network.ILazHttpLoader;
import com.zalnotra.android.lottie.network.LazNetworkLoaderImpl;
import com.zalnotra.android.lottie.network.LazResponseData;
import com.zalnotra.android.lottie.util.LazLottieUtil;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LazLottieAnimationView extends LottieAnimationView {

    private static final String TAG = "LazLottieAnimationView";

    /**
     * The most recent URL accepted by setLottieUrl; background loads read it, and network
     * responses for any other URL are dropped.
     */
    private String mUrl;
    /**
     * Integer.MIN_VALUE marks that no error image was set; any other value is shown through
     * setPlaceHoldImageResId after a failed fetch.
     */
    private int errorImageResId = Integer.MIN_VALUE;
    /**
     * These three stay null until a setter or setDefaultCacheAndLoader fills them; with a null
     * cache that lookup level is skipped, and with a null loader the fetch stops with a log.
     */
    private ILazNetworkLoader mLottieHttpLoader;
    private ILazLottieMemCache mLottieMemCache;
    private ILazLottieDiskCache mLottieDiskCache;
    /**
     * Chosen per URL by setLottieUrl and read by the network callback to pick JSON or zip parsing.
     */
    private boolean mContainImage = false;
    /**
     * Starts true and becomes false after a network error or a parse exception; a repeated URL reloads only while this
     * is false.
     */
    private boolean mNetworkSuccess = true;
    /**
     * Written at every detach from isAnimating and read on attach.
     */
    protected boolean wasAnimatingWhenDetached = false;
    /**
     * Set through setAutoPlay; in this class it only gates the resume in onAttachedToWindow and
     * does not start the first playback.
     */
    protected boolean autoPlay = false;

    public LazLottieAnimationView(Context context) {
        super(context);
    }

    public LazLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置内存缓存
     * 如果不设置，默认采用 {@link LazLottieMemCacheImpl}
     *
     * @param lottieMemCache 必须为单例对象，多个LazLottieAnimationView都是操作同一缓存对象
     */
    public void setLottieMemCache(ILazLottieMemCache lottieMemCache) {
        // Replaces any cache chosen before; setDefaultCacheAndLoader keeps it because it only
        // fills slots that are still null.
        this.mLottieMemCache = lottieMemCache;
    }

    /**
     * 设置磁盘缓存
     * 如果不设置，默认采用 {@link LazLottieDiskCacheImpl}
     *
     * @param lottieDiskCache 必须为单例对象，多个LazLottieAnimationView都是操作同一缓存对象
     */
    public void setLottieDiskCache(ILazLottieDiskCache lottieDiskCache) {
        this.mLottieDiskCache = lottieDiskCache;
    }

    /**
     * 设置网络加载器
     * 如果不设置,默认采用 {@link LazNetworkLoaderImpl}
     *
     * @param networkLoader 用于从网络加载资源的加载器对象
     */
    public void setNetworkLoader(ILazNetworkLoader networkLoader) {
        this.mLottieHttpLoader = networkLoader;
    }

    /**
     * 设置默认的加载器和缓存器
     */
    public void setDefaultCacheAndLoader() {
        // Fills only the slots that are still null, so caches or a loader set earlier are kept;
        // each default cache is built right after it is created.
        if (mLottieMemCache == null) {
            mLottieMemCache = new LazLottieMemCacheImpl();
            mLottieMemCache.build();
        }
        if (mLottieDiskCache == null) {
            mLottieDiskCache = new LazLottieDiskCacheImpl();
            mLottieDiskCache.build("",0L);
        }
        if (mLottieHttpLoader == null) {
            mLottieHttpLoader = new LazNetworkLoaderImpl();
        }
    }

    /**
     * 设置动画的url
     *
     * @param url
     */
    public void setLottieUrl(String url) {
        setLottieUrl(url, false);
    }

    /**
     * 设置动画的url
     *
     * @param url
     * @param forceReload 是否强制重新加载
     */
    public void setLottieUrl(String url, boolean forceReload) {
        // Empty or null URLs are ignored and leave the current animation untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Reloads when forced, when the URL differs from the last one, or when the last fetch
        // failed: the same URL after a successful load is skipped, while the same URL after an
        // error is fetched again.
        if (forceReload || !(mNetworkSuccess && TextUtils.equals(this.mUrl,url))){
            // Stored before fetching so the background tasks and the stale-response check see the
            // new URL.
            this.mUrl = url;
            if(isContainsImage(url)){
                this.mContainImage = true;
                fetchZipContainsImages();
            } else {
                this.mContainImage = false;
                fetchSingleJson();
            }
        }else {
            LLog.i("LazLottieInfo","lottie url is the same as last");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LLog.i("LazLottieInfo","play animation when attach : " + autoPlay + ", " + wasAnimatingWhenDetached);
        // Resumes only if autoPlay is set and the view was animating at detach;
        // wasAnimatingWhenDetached is updated at every detach.
        if(autoPlay && wasAnimatingWhenDetached){
            playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before calling super, since the superclass detach handling may stop the animation
        // and isAnimating would then report false.
        wasAnimatingWhenDetached = isAnimating();
        LLog.i("LazLottieInfo","cancel animation when detach: " + wasAnimatingWhenDetached);
        super.onDetachedFromWindow();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 设置占位符的图片
     *
     * @param resId
     */
    public void setPlaceHoldImageResId(int resId) {
        // While an animation runs the image is not applied, so it can't replace visible playback;
        // this also holds for the error image.
        if (isAnimating()) {
            return;
        }
        setImageResource(resId);
    }

    /**
     * 设置错误图片
     *
     * @param resId
     */
    public void setErrorImageResId(int resId){
        this.errorImageResId = resId;
    }

    public void release(){
        if(isAnimating()){
            // Only cancels a running animation; the caches and the loader are kept.
            cancelAnimation();
        }
    }

    private boolean isContainsImage(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // Compares the position of the last "zip" with the length minus three: "a/b.zip" (length
        // 7, index 4) counts as a package, while "a/b.json" (index -1, target 5) does not.
        int index = url.lastIndexOf("zip");
        if(index == url.length() - 3){
            //包含图片和json文件的zip包
            return true;
        }
        return false;
    }

    private void fetchSingleJson(){
        if(mLottieMemCache != null) {
            // A memory hit plays at once on the calling thread and skips the background task.
            LazLottieDataEntity dataEntity = mLottieMemCache.get(mUrl);
            if (dataEntity != null) {
                //has the single json in memory
                LLog.i("LazLottieInfo","fetch single lottie in memory");
                setAndPlayAnimation(dataEntity.getComposition());
                return;
            }
        }
        //exec in the io thread
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //from disk cache
                LottieComposition composition = null;
                if(mLottieDiskCache != null){
                    // Disk bytes are parsed as UTF-8 JSON; a miss or a parse failure leaves
                    // composition null and falls through to the network.
                    byte[] diskCache = mLottieDiskCache.get(mUrl);
                    composition = transferToComposition(diskCache);
                    if(composition != null){
                        //single json in disk cache
                        LLog.i("LazLottieInfo","fetch single lottie in disk");
                        final LottieComposition finalComposition = composition;
                        // Applied through postUI because setComposition and playAnimation change
                        // the view.
                        TaskExecutor.postUI(new Runnable() {
                            @Override
                            public void run() {
                                setAndPlayAnimation(finalComposition);
                            }
                        });
                        return;
                    }
                }
                // Uses mUrl as it stands when the task runs, which may already be a newer URL.
                fetchFromNet(mUrl);
            }
        });
    }

    private void fetchZipContainsImages(){
        if(mLottieMemCache != null) {
            LazLottieDataEntity dataEntity = mLottieMemCache.get(mUrl);
            if (dataEntity != null) {
                //has zip file in memory
                LLog.i("LazLottieInfo","fetch lottie with images in memory");
                playAnimationWithImages(dataEntity);
                return;
            }
        }
        //exec in the io thread
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //from disk cache
                if(mLottieDiskCache != null){
                    byte[] diskCache = mLottieDiskCache.get(mUrl);
                    // A missing disk entry goes to the network. A cached zip that fails to parse
                    // also falls back to the network below.
                    if(diskCache == null){
                        LLog.i("LazLottieInfo","fetch lottie with images from disk is null and fetch from net directly");
                        fetchFromNet(mUrl);
                        return;
                    }
                    // The cached bytes are the whole zip as downloaded, so they go through the
                    // same parser as a network response.
                    InputStream resultStream = new ByteArrayInputStream(diskCache);
                    final LazLottieDataEntity diskEntity = new LazLottieDataEntity();
                    ZipInputStream zipInputStream = null;
                    try{
                        zipInputStream = new ZipInputStream(resultStream);
                        parseLottieFromInputStream(diskEntity,zipInputStream);
                    }catch (Throwable e){
                        //handle the parser error
                        Log.w("LazLottieInfo","parse lottie with images from disk error: " + e.getMessage());
                        fetchFromNet(mUrl);
                        return;
                    }finally {
                        if(zipInputStream != null){
                            try{
                                zipInputStream.close();
                            }catch (IOException e){
                                Log.w("LazLottieInfo","input stream close error: " + e.getMessage());
                            }
                        }
                    }
                    //zip contains images in disk cache
                    LLog.i("LazLottieInfo","fetch lottie with images in disk");
                    TaskExecutor.postUI(new Runnable() {
                        @Override
                        public void run() {
                            playAnimationWithImages(diskEntity);
                        }
                    });
                }else{
                    //from net
                    fetchFromNet(mUrl);
                }
            }
        });
    }

    /**
     * 从网络加载
     *
     * @param url
     */
    private void fetchFromNet(final String url) {
        // A missing loader, or one whose build returns null, ends the fetch with only a log;
        // mNetworkSuccess is not changed and no error image is shown in that case.
        if (mLottieHttpLoader == null || mLottieHttpLoader.build() == null) {
            LLog.e("LazLottieInfo", "current lottie network loader is null");
            return;
        }
        final long fetchStartTime = System.currentTimeMillis();
        mLottieHttpLoader.build().load(url, null, new ILazHttpLoader.FinishCallback() {
            @Override
            public void onFinished(LazResponseData result) {
                LLog.i("LazLottieInfo", "fetch data from net success and cost: "
                        + (System.currentTimeMillis() - fetchStartTime)
                        + ", contain Image is " + mContainImage);
                // A null result returns without marking a failure, so mNetworkSuccess keeps its
                // previous value.
                if (result == null) {
                    LLog.e("LazLottieInfo", "fetch data from net success but data is null ");
                    return;
                }
                // Keeps a slower response for an earlier URL from overwriting the current one;
                // such a result is released here because the finally below is not reached.
                if (!TextUtils.equals(url, mUrl)) {
                    LLog.i("LazLottieInfo", "drop response of a previous url: " + url);
                    result.release();
                    return;
                }
                try {
                    // Read when the response arrives, so it reflects the latest setLottieUrl call;
                    // the url check above keeps it consistent with this response.
                    if (!mContainImage) {
                        //纯动画文件Json
                        final LazLottieDataEntity jsonData = parseJsonFromNet(result);
                        if (jsonData != null) {
                            TaskExecutor.postUI(new Runnable() {
                                @Override
                                public void run() {
                                    setAndPlayAnimation(jsonData.getComposition());
                                    // Set only after a successful parse and playback post.
                                    mNetworkSuccess = true;
                                }
                            });
                        } else {
                            // Turning a body that won't parse into an exception routes it to the
                            // same onError path below.
                            throw new IOException("body is not a lottie composition");
                        }

                    } else {
                        //含有图片的zip包
                        final LazLottieDataEntity zipData = parseZipFromNet(result);
                        if (zipData != null && zipData.getComposition() != null) {
                            TaskExecutor.postUI(new Runnable() {
                                @Override
                                public void run() {
                                    playAnimationWithImages(zipData);
                                    mNetworkSuccess = true;
                                }
                            });
                        } else {
                            throw new IOException("body is not a lottie composition");
                        }
                    }
                } catch (Exception e) {
                    LLog.w("LazLottieInfo", "Lottie parse occurs error: " + e.getMessage());
                    // A body that doesn't parse fails the fetch as a network error does.
                    onError(e);
                } finally {
                    // Releases the response on every path past the url check, parse failures
                    // included.
                    result.release();
                }
            }

            @Override
            public void onError(Exception error) {
                LLog.e("LazLottieInfo", "fetch data from net error: " + error + ", and cost: "
                        + (System.currentTimeMillis() - fetchStartTime) + ", contain Image: " + mContainImage);
                TaskExecutor.postUI(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread, so the next setLottieUrl with the same URL
                        // retries.
                        mNetworkSuccess = false;
                        if(errorImageResId != Integer.MIN_VALUE){
                            // Goes through setPlaceHoldImageResId, so the error image is not shown
                            // while an animation is still playing.
                            setPlaceHoldImageResId(errorImageResId);
                        }
                    }
                });
            }
        });
    }

    private LottieComposition transferToComposition(byte[] data){
        if(data == null){
            LLog.w("LazLottieInfo","cache data is null");
            return null;
        }
        LottieComposition composition = null;
        try{
            // Bytes are decoded as UTF-8; an empty string or any parsing exception yields null,
            // which callers treat as a cache miss.
            String dataStr = new String(data,"utf-8");
            if(!TextUtils.isEmpty(dataStr)){
                composition = LottieComposition.Factory.fromJsonSync(dataStr);
            }
        }catch (Exception e){
            LLog.e("LazLottieInfo","parse data from disk occurs error: " + e);
        }
        return composition;
    }

    private void setAndPlayAnimation(LottieComposition composition){
        // Callers invoke this on the UI thread; a null composition only logs and leaves the
        // current display as it is.
        if(composition != null){
            setComposition(composition);
            playAnimation();
        }else{
            LLog.e("LazLottieInfo","lottie composition is invalid");
        }
    }

    private void playAnimationWithImages(final LazLottieDataEntity lazLottieDataEntity){
        if(lazLottieDataEntity != null){
            // Images are looked up by file name in the entity's bitmaps, which
            // parseLottieFromInputStream keys by the name after the last separator.
            setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    Bitmap tempBitmap = lazLottieDataEntity.getBitmap(asset.getFileName());
                    if(tempBitmap == null){
                        LLog.w("LazLottieInfo","$$ImageAssetDelegate :" + asset.getFileName() + " is null");
                        return null;
                    }
                    //copy一份新的数据给Lottie内部使用
                    return tempBitmap.copy(tempBitmap.getConfig(),true);
                }
            });
            setAndPlayAnimation(lazLottieDataEntity.getComposition());
        }else{
            LLog.e("LazLottieInfo","lottie data entity is invalid");
        }
    }

    private LazLottieDataEntity parseJsonFromNet(LazResponseData result) throws IOException{
        LazLottieDataEntity resultEntity = null;
        String jsonStr = null;
        // A response without a stream yields null, which the caller turns into an error.
        if (result.inputStream != null) {
            InputStreamReader reader = new InputStreamReader(result.inputStream, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuffer tempBuffer = new StringBuffer("");
            String line;
            // readLine drops the line breaks, and the joined text is still the same JSON because
            // raw breaks can appear there only as whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                tempBuffer.append(line);
            }
            jsonStr = tempBuffer.toString();
        }
        if (jsonStr != null) {
            LottieComposition composition = LottieComposition.Factory.fromJsonSync(jsonStr);
            if (composition != null) {
                //构建缓存的数据
                resultEntity = new LazLottieDataEntity(composition);
                // Size is recorded in kilobytes of characters plus one: 3000 characters give
                // 3000/1024 + 1 = 3, and an empty string gives 1.
                resultEntity.setJsonSizeKB(jsonStr.length()/1024 + 1);
                //放入到内存缓存
                if (mLottieMemCache != null) {
                    // Both caches use mUrl as the key; fetchFromNet compared it with the fetched
                    // url just before this call.
                    mLottieMemCache.put(mUrl, resultEntity);
                }
                //放入到磁盘缓存
                if (mLottieDiskCache != null) {
                    // The disk cache gets the raw JSON text, which transferToComposition later
                    // parses back.
                    mLottieDiskCache.put(mUrl, jsonStr.getBytes());
                }
            }
        }
        return resultEntity;
    }

    private LazLottieDataEntity parseZipFromNet(LazResponseData result) throws IOException {
        LazLottieDataEntity resultEntity = null;
        ZipInputStream zipInputStream = null;
        try {
            if (result.inputStream != null) {
                // The whole body is read into memory first so the same bytes can both be parsed
                // and stored in the disk cache.
                byte[] convertToData = LazLottieUtil.convertInputStream2Bytes(result.inputStream);
                if (convertToData == null) {
                    //不会出现这种情况
                    LLog.e(TAG, "should not happen server input data is null");
                    return null;
                }
                ByteArrayInputStream resultStream = new ByteArrayInputStream(convertToData);
                resultEntity = new LazLottieDataEntity();
                zipInputStream = new ZipInputStream(resultStream);
                parseLottieFromInputStream(resultEntity, zipInputStream);
                //PUT INTO MEM CACHE
                if (mLottieMemCache != null) {
                    mLottieMemCache.put(mUrl, resultEntity);
                }
                //PUT INTO DISK CACHE
                if (mLottieDiskCache != null) {
                    // Stores the zip bytes as downloaded, which fetchZipContainsImages later
                    // parses again.
                    mLottieDiskCache.put(mUrl, convertToData);
                }
            }
        } catch (Throwable e) {
            LLog.e(TAG, "parse Zip from net error:", e);
            // Any failure, including a parse error, returns null.
            resultEntity = null;
        } finally {
            if (zipInputStream != null) {
                // Closing here can still throw IOException out of the method, and the catch in
                // fetchFromNet then routes it to onError.
                zipInputStream.close();
            }
        }
        return resultEntity;
    }

    /**
     * Treats the first directory entry as the package root, for example "anim/", and skips files
     * seen before it. The entry named root + "data.json" becomes the composition. Any entry whose
     * name contains root + "images" + File.separator is decoded as a bitmap keyed by the name
     * after its last separator, so "anim/images/img_0.png" is stored as "img_0.png". Other entries
     * are ignored.
     */
    private void parseLottieFromInputStream(LazLottieDataEntity dataEntity,ZipInputStream zipInputStream) throws IOException{
        ZipEntry entry;
        String zipRootName = null;
        while ((entry = zipInputStream.getNextEntry()) != null) {
            if (entry.isDirectory()) {
                if (TextUtils.isEmpty(zipRootName)) {
                    zipRootName = entry.getName();
                }
            } else {
                if (TextUtils.isEmpty(zipRootName)) {
                    continue;
                }
                if (TextUtils.equals(zipRootName + "data.json", entry.getName())) {
                    BufferedReader bufferedReader = null;
                    StringBuffer tempBuffer = new StringBuffer();
                    // The reader wraps the zip stream itself and is left unclosed, because closing
                    // it would close the zip stream and end the loop over the remaining entries.
                    InputStreamReader inputStreamReader = new InputStreamReader(zipInputStream, "utf-8");
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        tempBuffer.append(line);
                    }
                    dataEntity.setJsonSizeKB(tempBuffer.toString().length()/1024 + 1);
                    dataEntity.setComposition(LottieComposition.Factory.fromJsonSync(tempBuffer.toString()));
                } else if (entry.getName().contains(zipRootName + "images" + File.separator)) {
                    BitmapFactory.Options mOptions = new BitmapFactory.Options();
                    // decodeStream reads only the current entry; a null bitmap from an image that
                    // fails to decode is still passed to addBitmap under its name.
                    Bitmap tempBitmap = BitmapFactory.decodeStream(zipInputStream, null, mOptions);
                    int index = entry.getName().lastIndexOf(File.separator);
                    dataEntity.addBitmap(entry.getName().substring(index + 1), tempBitmap);
                }
            }
        }
    }

}
