/*
 * Entry point for uploading local images and files. The first valid initialize stores the
 * application, the configuration and the environment. Every upload overload then funnels into one
 * of two core methods, and both refuse to run before that. Each core method turns the path array
 * into an RxJava chain that uploads the paths one at a time through BasicBrokerTask on the io
 * scheduler and times each upload with elapsedRealtime. It then reports the success or failure to
 * an image or file monitor and posts the matching Callback method to the main thread. A failed or
 * timed-out path is reported and dropped, so the next path still starts.
 */
package com.global.seller.center.filebroker;

import android.app.Application;
import android.os.SystemClock;

import com.global.seller.center.filebroker.entity.FileBrokerUploadResult;
import com.global.seller.center.filebroker.exception.FileBrokerException;
import com.global.seller.center.filebroker.monitor.FileBrokerFileMonitor;
import com.global.seller.center.filebroker.monitor.FileBrokerImageMonitor;
import com.global.seller.center.filebroker.task.BasicBrokerTask;
import com.global.seller.center.filebroker.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * 文件\图片上传外部调用api
 */
public class FileBrokerSDK {

    /**
     * Log tag shared by every LogUtil call in this class.
     */
    private static final String TAG = "FileBrokerSDK";

    // 默认的文件\图片上传的timeout
    private static final long DEFAULT_TIMEOUT = 20 * 1000;

    /**
     * Flips from false to true only once, on the first initialize whose arguments pass the null
     * checks; both core upload methods read it to reject calls made too early.
     */
    private static volatile AtomicBoolean sIsInitialized = new AtomicBoolean(false);
    /**
     * Written together with sGlobalConfig and sEnvMode on the first successful initialize and
     * never cleared, so getContext returns null until then.
     */
    private static volatile Application sApplication;
    /**
     * Read through getConfig; null before initialize, and a later initialize with another config
     * does not replace it.
     */
    private static volatile IFileBrokerConfig sGlobalConfig;
    /**
     * Unlike the other fields, this one can change after initialization through switchMtopEnv, and
     * initialize accepts a null value here without checking.
     */
    private static volatile EnvModeEnum sEnvMode;

    /**
     * FileBrokerSDK初始化
     *
     * @param application context
     * @param configure   网络\账号信息配置
     */
    public static void initialize(Application application, IFileBrokerConfig configure) {
        // Defaults the environment to ONLINE.
        initialize(application, EnvModeEnum.ONLINE, configure);
    }

    /**
     * The arguments are checked before the once-only gate, so a null application or config throws
     * IllegalArgumentException even after a successful initialize. A later call with valid
     * arguments is silently ignored and keeps the first application, config and environment.
     */
    public static void initialize(Application application, EnvModeEnum envModeEnum, IFileBrokerConfig configure) {
        if (application == null) {
            throw new IllegalArgumentException("filebroker application is not valid");
        }
        if (configure == null) {
            throw new IllegalArgumentException("filebroker config is not valid");
        }
        // compareAndSet lets only one caller store its values when several threads initialize at
        // once; the losers return without any error or log.
        if (sIsInitialized.compareAndSet(false, true)) {
            sApplication = application;
            sGlobalConfig = configure;
            sEnvMode = envModeEnum;
            LogUtil.i(TAG, "filebroker initialize successful");
        }
    }

    /**
     * 设置FileBrokerSDK开启/关闭DEBUG模式
     *
     * @param debuggable debug
     */
    public static void setDebuggable(boolean debuggable) {
        // Delegates to LogUtil without an initialization check, so it can be called before or
        // after initialize.
        LogUtil.setDebuggable(debuggable);
    }

    /**
     * 上传图片,默认timeout 20s
     *
     * @param clzModule           接入业务线module
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(Class<? extends IFileBrokerModule> clzModule, Callback callback, String... localImageFilePaths) {
        // Uses the 20 000 ms default and passes no bizBody.
        return uploadImages(clzModule, DEFAULT_TIMEOUT, callback, localImageFilePaths);
    }

    /**
     * 上传图片
     *
     * @param clzModule           接入业务线module
     * @param timeoutMs           设置timeout（毫秒）
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(Class<? extends IFileBrokerModule> clzModule, long timeoutMs, Callback callback, String... localImageFilePaths) {
        // 根据clzModule获取IFileBrokerModule对象
        IFileBrokerModule module = IFileBrokerModule.Manager.getBizModule(clzModule);
        // Resolves the module class to its biz code through the instance cached by Manager, then
        // forwards a null bizBody.
        return uploadImages(module.getBizCode(), null, timeoutMs, callback, localImageFilePaths);
    }

    /**
     * 上传图片,默认timeout 20s
     *
     * @param clzModule           接入业务线module
     * @param bizBody             接入方自定义业务属性
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(Class<? extends IFileBrokerModule> clzModule, Map<String, String> bizBody, Callback callback, String... localImageFilePaths) {
        // Same as the timed Class overload but with the 20 000 ms default.
        return uploadImages(clzModule, bizBody, DEFAULT_TIMEOUT, callback, localImageFilePaths);
    }

    /**
     * 上传图片
     *
     * @param clzModule           接入业务线module
     * @param bizBody             接入方自定义业务属性
     * @param timeoutMs           设置timeout（毫秒）
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(Class<? extends IFileBrokerModule> clzModule, Map<String, String> bizBody, long timeoutMs, Callback callback, String... localImageFilePaths) {
        // 根据clzModule获取IFileBrokerModule对象
        IFileBrokerModule module = IFileBrokerModule.Manager.getBizModule(clzModule);
        // Same as the overload above, except that the caller's bizBody is forwarded to the monitor
        // reports.
        return uploadImages(module.getBizCode(), bizBody, timeoutMs, callback, localImageFilePaths);
    }

    /**
     * 上传图片,默认timeout 20s
     *
     * @param bizCode             业务code
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(String bizCode, Callback callback, String... localImageFilePaths) {
        // Forwards with a null bizBody and the 20 000 ms default.
        return uploadImages(bizCode, null, DEFAULT_TIMEOUT, callback, localImageFilePaths);
    }

    /**
     * 上传图片
     *
     * @param bizCode             业务code
     * @param timeoutMs           设置timeout（毫秒）
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(String bizCode, long timeoutMs, Callback callback, String... localImageFilePaths) {
        // Forwards with a null bizBody.
        return uploadImages(bizCode, null, timeoutMs, callback, localImageFilePaths);
    }

    /**
     * 上传图片,默认timeout 20s
     *
     * @param bizCode             业务code
     * @param bizBody             接入方自定义业务属性
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(String bizCode, Map<String, String> bizBody, Callback callback, String... localImageFilePaths) {
        // Forwards with the 20 000 ms default.
        return uploadImages(bizCode, bizBody, DEFAULT_TIMEOUT, callback, localImageFilePaths);
    }

    /**
     * 上传图片
     *
     * @param bizCode             业务code
     * @param bizBody             接入方自定义业务属性
     * @param timeoutMs           设置timeout（毫秒）
     * @param callback            回调
     * @param localImageFilePaths 本地图片地址
     */
    public static Disposable uploadImages(String bizCode, Map<String, String> bizBody, long timeoutMs, Callback callback, String... localImageFilePaths) {
        // Checked synchronously when the method is called, so calling before initialize throws to
        // the caller instead of reaching any callback.
        if (!sIsInitialized.get()) {
            throw new IllegalStateException("filebroker has not been initialized");
        }

        LogUtil.d(TAG, "uploadImages bizCode:" + bizCode);

        // concatMap subscribes to the next path's upload only after the previous inner chain
        // completes, so the paths upload strictly in array order, one at a time. An empty path
        // array completes at once without any callback or monitor report. Disposing the returned
        // Disposable stops the current upload and every path not yet started.
        return Observable.fromArray(localImageFilePaths)
                .concatMap(localImageFilePath -> {
                    LogUtil.d(TAG, "uploadImages concatMap:" + localImageFilePath);
                    // One counter per path. It first holds the start timestamp and is then
                    // overwritten with the elapsed duration.
                    final AtomicLong costTime = new AtomicLong();
                    // subscribeOn moves the task's work to the io scheduler, and timeout ends the
                    // upload with a TimeoutException when the task does not emit within timeoutMs.
                    return Observable.create(new BasicBrokerTask(bizCode, localImageFilePath))
                            .subscribeOn(Schedulers.io())
                            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                            .doOnSubscribe(disposable -> {
                                LogUtil.d(TAG, "uploadImages doOnSubscribe:" + localImageFilePath);
                                // Runs when concatMap subscribes to this path, so the clock starts
                                // with the timeout window rather than when the whole array
                                // started.
                                costTime.set(SystemClock.elapsedRealtime());
                            })
                            .doOnNext(fileBrokerUploadResult -> {
                                LogUtil.d(TAG, "uploadImages doOnNext:" + localImageFilePath);
                                // Turns the start time into a duration. For example, a start at
                                // 1000 ms elapsed and a result at 3500 ms gives 2500 ms for the
                                // monitor.
                                costTime.set(SystemClock.elapsedRealtime() - costTime.get());
                                FileBrokerImageMonitor.build()
                                        .bizCode(bizCode)
                                        .time(costTime.get())
                                        .args(bizBody)
                                        .commitSuccess();
                                // The monitor report runs on the background thread, while the
                                // callback is posted to the main thread. A null result still
                                // counts as a success for the monitor but skips onSuccess. The
                                // posted task is not tied to the returned Disposable.
                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                    if (callback != null && fileBrokerUploadResult != null) {
                                        callback.onSuccess(localImageFilePath, fileBrokerUploadResult);
                                    }
                                });
                            })
                            .doOnError(throwable -> {
                                // This runs for every error. A TimeoutException goes to onTimeout
                                // and any other error goes to onFail, each with a monitor report.
                                // The error is then swallowed by onErrorResumeNext, which lets the
                                // next path start.
                                costTime.set(SystemClock.elapsedRealtime() - costTime.get());
                                // Both branches compute the duration the same way as the success
                                // path; only the failure reason differs, the exception message
                                // here and the fixed text timeout below.
                                if (!(throwable instanceof TimeoutException)) {
                                    // Image errors are logged at error level, while uploadFiles
                                    // logs the same cases at debug level.
                                    LogUtil.e(TAG, "uploadImages doOnError exception:" + localImageFilePath);
                                    FileBrokerImageMonitor.build()
                                            .bizCode(bizCode)
                                            .time(costTime.get())
                                            .args(bizBody)
                                            .commitFail(throwable.getMessage());
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        if (callback != null) {
                                            callback.onFail(localImageFilePath, throwable);
                                        }
                                    });
                                } else if (throwable instanceof TimeoutException) {
                                    LogUtil.e(TAG, "uploadImages doOnError timeout:" + localImageFilePath);
                                    FileBrokerImageMonitor.build()
                                            .bizCode(bizCode)
                                            .time(costTime.get())
                                            .args(bizBody)
                                            .commitFail("timeout");
                                    // onTimeout receives the TimeoutException itself, so onFail
                                    // never sees a timeout.
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        if (callback != null) {
                                            callback.onTimeout(localImageFilePath, throwable);
                                        }
                                    });
                                }
                            })
                            .onErrorResumeNext(throwable -> {
                                /*
                                 * 发生异常的时候emit empty（即不处理），
                                 * 达到操作失败不卡住后续数组元素顺序上传的效果。
                                 */
                                return Observable.empty();
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 上传文件,默认timeout 20s
     *
     * @param clzModule 接入业务线module
     * @param bizBody   接入方自定义业务属性
     * @param callback  回调
     * @param filePaths 本地文件路径
     */
    public static Disposable uploadFiles(Class<? extends IFileBrokerModule> clzModule, Map<String, String> bizBody, Callback callback, String... filePaths) {
        // 根据clzModule获取IFileBrokerModule对象
        IFileBrokerModule module = IFileBrokerModule.Manager.getBizModule(clzModule);
        // Always uses the 20 000 ms default, since no Class-based file overload takes a timeout.
        return uploadFiles(module.getBizCode(), bizBody, DEFAULT_TIMEOUT, callback, filePaths);
    }

    /**
     * 上传文件
     *
     * @param bizCode   业务code
     * @param bizBody   接入方自定义业务属性
     * @param timeout   设置timeout（毫秒）
     * @param callback  回调
     * @param filePaths 本地文件路径
     */
    public static Disposable uploadFiles(String bizCode, Map<String, String> bizBody, long timeout, Callback callback, String... filePaths) {
        // The same pipeline as uploadImages, except that it reports to FileBrokerFileMonitor and
        // logs errors at debug level; a change to the upload flow has to be made in both methods.
        if (!sIsInitialized.get()) {
            throw new IllegalStateException("filebroker has not been initialized");
        }

        LogUtil.d(TAG, "uploadFiles bizCode:" + bizCode);
        // Paths upload one after another in array order, and an empty array completes without
        // callbacks.
        return Observable.fromArray(filePaths)
                .concatMap(filePath -> {
                    LogUtil.d(TAG, "uploadFiles concatMap:" + filePath);
                    final AtomicLong costTime = new AtomicLong();
                    // Each path gets its own task and its own timeout window measured from its own
                    // subscription.
                    return Observable.create(new BasicBrokerTask(bizCode, filePath))
                            .subscribeOn(Schedulers.io())
                            .timeout(timeout, TimeUnit.MILLISECONDS)
                            .doOnSubscribe(disposable -> {
                                LogUtil.d(TAG, "uploadFiles doOnSubscribe:" + filePath);
                                costTime.set(SystemClock.elapsedRealtime());
                            })
                            .doOnNext(fileBrokerUploadResult -> {
                                LogUtil.d(TAG, "uploadFiles doOnNext:" + filePath);
                                // Turns the start timestamp into the elapsed milliseconds for the
                                // success report.
                                costTime.set(SystemClock.elapsedRealtime() - costTime.get());
                                FileBrokerFileMonitor.build()
                                        .bizCode(bizCode)
                                        .time(costTime.get())
                                        .args(bizBody)
                                        .commitSuccess();
                                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                    if (callback != null && fileBrokerUploadResult != null) {
                                        callback.onSuccess(filePath, fileBrokerUploadResult);
                                    }
                                });
                            })
                            .doOnError(throwable -> {
                                // Measures the duration for every error, whether a timeout or an
                                // exception.
                                costTime.set(SystemClock.elapsedRealtime() - costTime.get());
                                // An exception sends its message to the file monitor and calls
                                // onFail, while a timeout sends the text timeout and calls
                                // onTimeout.
                                if (!(throwable instanceof TimeoutException)) {
                                    LogUtil.d(TAG, "uploadFiles doOnError exception:" + filePath);
                                    FileBrokerFileMonitor.build()
                                            .bizCode(bizCode)
                                            .time(costTime.get())
                                            .args(bizBody)
                                            .commitFail(throwable.getMessage());
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        if (callback != null) {
                                            callback.onFail(filePath, throwable);
                                        }
                                    });
                                } else if (throwable instanceof TimeoutException) {
                                    LogUtil.d(TAG, "uploadFiles doOnError timeout:" + filePath);
                                    FileBrokerFileMonitor.build()
                                            .bizCode(bizCode)
                                            .time(costTime.get())
                                            .args(bizBody)
                                            .commitFail("timeout");
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        if (callback != null) {
                                            callback.onTimeout(filePath, throwable);
                                        }
                                    });
                                }
                            })
                            .onErrorResumeNext(throwable -> {
                                /*
                                 * 发生异常的时候emit empty（即不处理），
                                 * 达到操作失败不卡住后续数组元素顺序上传的效果。
                                 */
                                return Observable.empty();
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 动态变更env
     *
     * @param envModeEnum
     */
    public static void switchMtopEnv(EnvModeEnum envModeEnum) {
        // Takes effect for every later call to getMtopEnv. A value set before initialize is
        // replaced by the one passed to initialize.
        sEnvMode = envModeEnum;
    }

    public static EnvModeEnum getMtopEnv() {
        // Null before initialize unless switchMtopEnv set it.
        return sEnvMode;
    }

    public static Application getContext() {
        // Null until initialize succeeds.
        return sApplication;
    }

    public static IFileBrokerConfig getConfig() {
        // Null until initialize succeeds.
        return sGlobalConfig;
    }

    /**
     * 文件\图片上传对外接口
     */
    public interface Callback {

        /**
         * 上传图片/文件成功
         *
         * @param originalPath       原始文件\图片路径
         * @param fileBrokerUploadResult 上传返回结果
         */
        void onSuccess(String originalPath, FileBrokerUploadResult fileBrokerUploadResult);

        /**
         * 图片/文件在上传过程中发生异常
         *
         * @param originalPath 原始文件\图片路径
         * @param throwable    异常信息
         */
        void onFail(String originalPath, Throwable throwable);

        /**
         * 图片/文件上传超时
         *
         * @param originalPath 原始文件\图片路径
         * @param throwable    超时异常信息
         */
        void onTimeout(String originalPath, Throwable throwable);
    }
}
