/*
 * Reports image load outcomes to AppMonitor. onSuccess turns an ImageStatistics into one ImageFlow
 * stat with timing measures and source dimensions, and adds disk-cache and bitmap-pool hit and
 * miss alarms. onFail records a failed ImageFlow stat, then sends an ImageError stat for
 * network-response failures, or for other failures a non-critical error report, subject to
 * sampling and a reporter being set. Both paths share sampling through filterOutThisStat, one-time
 * lazy metric registration, and the navigation, network-analyzer and domain helpers set on this
 * instance. A successful network load whose size reaches the static warning size is fed back into
 * onFail as an ImageSizeWarningException, and a remotely configured switch decides whether
 * non-critical errors also go out as custom analytics events.
 */
package com.zalnotra.android.phenix;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.mimetype.MimeType;
import com.taobao.phenix.cache.disk.OnlyCacheFailedException;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.compat.stat.NavigationInfoObtainer;
import com.taobao.phenix.compat.stat.NetworkAnalyzer;
import com.taobao.phenix.compat.stat.NetworkAnalyzerExtra;
import com.taobao.phenix.compat.stat.NonCriticalErrorReporter;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;
import com.taobao.phenix.decode.DecodeException;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.taobao.phenix.loader.network.IncompleteResponseException;
import com.taobao.phenix.loader.network.NetworkResponseException;
import com.taobao.phenix.request.ImageStatistics;
import com.taobao.tcommon.core.RuntimeUtil;
import com.taobao.tcommon.log.FLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class LazadaImageFlowMonitor extends TBImageFlowMonitor {

    /**
     * Remote switch read from the config namespace under key image_collect; uploadData sends
     * nothing while it is empty or "0", and "0" is also the fallback when the key is absent.
     */
    private String imageCollectConfig = "0";
    private static final String TAG = "LazadaImageFlowMonitor";

    public static final String ORANGE_NAME_SPACE = "android_test_config";
    /**
     * Optional; when null, window name and navigation URL are left out of ImageFlow stats and
     * passed as null elsewhere.
     */
    private NavigationInfoObtainer mNavInfoObtainer;
    private NonCriticalErrorReporter mNonCriticalErrorReporter;
    /**
     * Guards registerErrorMonitor so ImageError is registered once per instance; the ImageFlow
     * guard mRegistered is inherited.
     */
    private boolean mRegisteredException;

    /**
     * Bit mask of forced degradations: bit 0 system, bit 1 no ashmem, bit 2 no inBitmap, bit 3
     * unlimited network; the shown code only sets bits, and the mask goes into non-critical error
     * details.
     */
    private int mDegradationBits;
    /**
     * Optional source of the extras key that holds a domain; see getDomain.
     */
    private NetworkAnalyzerExtra mNetworkAnalyzerExtra;
    private final NetworkAnalyzer mNetworkAnalyzer;
    /**
     * Sampling coverage for ImageFlow stats, passed to filterOutThisStat in both onSuccess and
     * onFail.
     */
    protected int mStatCoverage;
    /**
     * Separate sampling coverage used only for the non-critical error report in onFail.
     */
    private int mNonCriticalReportCoverage;

    public LazadaImageFlowMonitor(int statCoverage, int errorCoverage, NetworkAnalyzer networkAnalyzer) {
        super(statCoverage, errorCoverage, networkAnalyzer);
        mNetworkAnalyzer = networkAnalyzer;
        mStatCoverage = statCoverage;
        mNonCriticalReportCoverage = errorCoverage;
        // Reads the switch once at construction, then the listener below refreshes it whenever
        // this namespace updates, whether from cache or not.
        imageCollectConfig = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "image_collect", "0");
        OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME_SPACE}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean fromCache) {
                // The check keeps an update for any other namespace from overwriting the value.
                if(TextUtils.equals(ORANGE_NAME_SPACE, namespace)){
                    imageCollectConfig = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "image_collect", "0");
                }
            }
        });
    }

    public void setNetworkAnalyzerExtra(NetworkAnalyzerExtra networkAnalyzerExtra) {
        mNetworkAnalyzerExtra = networkAnalyzerExtra;
    }

    @Override
    public void setNavigationInfoObtainer(NavigationInfoObtainer infoObtainer) {
        mNavInfoObtainer = infoObtainer;
        UnitedLog.i("LazadaFlowMonitor", "set navigation info obtainer=%s", infoObtainer);
    }

    @Override
    public void setNonCriticalErrorReporter(NonCriticalErrorReporter nonCriticalErrorReporter) {
        mNonCriticalErrorReporter = nonCriticalErrorReporter;
    }

    @Override
    public void setImageWarningSize(int imageWarningSize) {
        // Static field, so the threshold is shared by every instance; zero or less turns size
        // warnings off, because the factory only creates one when the threshold is positive.
        ImageSizeWarningException.sImageWarningSize = imageWarningSize;
        UnitedLog.i("LazadaFlowMonitor", "set image warning size=%d", imageWarningSize);
    }

    @Override
    protected synchronized void registerAppMonitor() {
        // Within this synchronized method the flag lets only the first call register ImageFlow;
        // onSuccess and onFail call it before committing, so registration is lazy.
        if (!mRegistered) {
            UnitedLog.d("LazadaFlowMonitor", "image flow register start");
            DimensionSet dimensionSet = DimensionSet.create();
            // These dimension names are the same strings onSuccess and onFail set on
            // DimensionValueSet, so the two lists must change together.
            dimensionSet.addDimension("domain");
            dimensionSet.addDimension("error");
            dimensionSet.addDimension("bizName");
            dimensionSet.addDimension("format");
            dimensionSet.addDimension("dataFrom");
            dimensionSet.addDimension("scheduleFactor");
            dimensionSet.addDimension("hitCdnCache");
            dimensionSet.addDimension("connectType");
            dimensionSet.addDimension("cdnIpPort");
            dimensionSet.addDimension("windowName");
            dimensionSet.addDimension("naviUrl");

            MeasureSet measureSet = MeasureSet.create();

            // Timing measure names equal the detailCost keys read in onSuccess through
            // updateMeasureValue; totalTime differs from the others only in its last number,
            // 60000.
            newMeasure2Set(measureSet, "memoryLookup",    0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "cacheLookup",     0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "localFile",       0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "connect",         0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "download",        0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "decode",          0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "scaleTime",       0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "scheduleTime",    0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "waitForMain",     0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "totalTime",       0.0, 0.0, 60000.0);
            // has no limitations
            newMeasure2Set(measureSet, "size",            0.0, null, null);
            newMeasure2Set(measureSet, "speed",           0.0, null, null);
            newMeasure2Set(measureSet, "masterWaitSize",  0.0, null, null);
            newMeasure2Set(measureSet, "networkWaitSize", 0.0, null, null);
            newMeasure2Set(measureSet, "decodeWaitSize",  0.0, null, null);

            // These three are filled from network extras in onSuccess, not from detailCost.
            newMeasure2Set(measureSet, "firstData",       0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "sendBefore",      0.0, 0.0, 30000.0);
            newMeasure2Set(measureSet, "responseCode",    0.0, 0.0, 30000.0);
            AppMonitor.register("ImageLib_Rx", "ImageFlow", measureSet, dimensionSet);

            // Set only after register returns, so if register throws the flag stays false and the
            // next call tries again.
            mRegistered = true;
            UnitedLog.d("LazadaFlowMonitor", "image flow register end");
        }
    }

    @Override
    public synchronized void registerErrorMonitor() {
        if (!mRegisteredException) {
            UnitedLog.d("LazadaFlowMonitor", "image error register start");
            DimensionSet dimensionSet = DimensionSet.create();

            dimensionSet.addDimension("url");
            dimensionSet.addDimension("windowName");
            dimensionSet.addDimension("naviUrl");
            dimensionSet.addDimension("bizName");
            dimensionSet.addDimension("analysisErrorCode");
            dimensionSet.addDimension("originErrorCode");
            dimensionSet.addDimension("desc");

            // No measure set, so ImageError commits carry an empty MeasureValueSet and all their
            // data sits in dimensions.
            AppMonitor.register("ImageLib_Rx", "ImageError", null, dimensionSet);

            mRegisteredException = true;
            UnitedLog.d("LazadaFlowMonitor", "image error register end");
        }
    }

    public static String getHostFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int start = 0;
        if (path.startsWith("//")) {
            start = 2;
        } else {
            start = path.indexOf("://");
            start = (start >= 0) ? (start + 3) : 0;
        }
        if (start >= path.length()) {
            return "";
        }
        int end = path.indexOf('/', start);
        return path.substring(start, (end >= 0) ? end : path.length());
    }

    /**
     * Returns "" rather than null when extras or the bundle_biz_code entry is missing, so the
     * bizName dimension and details always get a string.
     */
    private String getBizIdFromExtras(Map<String, String> extras) {
        if (extras != null) {
            String value = extras.get("bundle_biz_code");
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * Sets the named measure only when detailCost has the key, and returns its value; a missing
     * key leaves the measure unset and returns 0, so callers can add or divide the result without
     * null checks. Needs a non-null detailCost, which onSuccess checks first.
     */
    private int updateMeasureValue(MeasureValueSet measure, String name, Map<String, Integer> detailCost) {
        Integer integer = detailCost.get(name);
        if (integer != null) {
            measure.setValue(name, integer);
            return integer;
        }
        return 0;
    }

    @Override
    public void onSuccess(ImageStatistics statistics) {
        // Duplicated statistics, unknown source or missing detailCost end the call before sampling
        // or registration, so nothing is committed, not even the alarms or a size warning.
        if (statistics == null || statistics.isDuplicated() || statistics.getFromType() == ImageStatistics.FromType.FROM_UNKNOWN
                || statistics.getDetailCost() == null) {
            UnitedLog.d("LazadaFlowMonitor", "skipped commit onSuccess, statistic=%s", statistics);
            return;
        }
        // A call dropped by sampling also skips the alarms and the size-warning path below.
        if(filterOutThisStat(mStatCoverage)) {
            // do nothing if filtered because of sampling
            if (FLog.isLoggable(3)) {
                UnitedLog.d("LazadaFlowMonitor", "filter this stat cause of sampling, statistic=%s ", statistics);
            }
            return;
        }
        final String url = statistics.getUriInfo().getPath();
        registerAppMonitor();
        final ImageStatistics.FromType fromType = statistics.getFromType();
        DimensionValueSet dimensionSet = DimensionValueSet.create();
        MeasureValueSet measure = MeasureValueSet.create();

        dimensionSet.setValue("domain", getDomain(statistics, url));
        // The success path always commits error "0"; onFail commits "1" under the same dimension
        // set.
        dimensionSet.setValue("error", "0");
        dimensionSet.setValue("bizName", getBizIdFromExtras(statistics.getExtras()));

        MimeType format = statistics.getFormat();
        dimensionSet.setValue("format", format != null ? format.getMinorName() : "unknown");
        // dataFrom holds the source type's numeric value; onFail fixes it at "0".
        dimensionSet.setValue("dataFrom", String.valueOf(fromType.value));

        // windowName
        String windowName = null;
        if (mNavInfoObtainer != null) {
            // windowName is kept for the BitmapPoolHit alarm below; without an obtainer it stays
            // null and that alarm is sent without a value.
            windowName = mNavInfoObtainer.getCurrentWindowName();
            dimensionSet.setValue("windowName", windowName);
            dimensionSet.setValue("naviUrl", mNavInfoObtainer.getCurrentUrl());
        }

        // -- record time cost
        Map<String, Integer> detailCost = statistics.getDetailCost();
        updateMeasureValue(measure, "waitForMain", detailCost);
        updateMeasureValue(measure, "totalTime", detailCost);

        updateMeasureValue(measure, "memoryLookup", detailCost);
        int scheduleTime = updateMeasureValue(measure, "scheduleTime", detailCost);
        // Integer division by 150: a scheduleTime of 320 gives factor 2 and records the three wait
        // sizes, while 149 or a missing key (0) gives factor 0 and skips them.
        int scheduleFactor = scheduleTime / getMinimumScheduleTime2StatWaitSize();
        dimensionSet.setValue("scheduleFactor", String.valueOf(scheduleFactor));
        if (scheduleFactor > 0) {
            updateMeasureValue(measure, "masterWaitSize", detailCost);
            updateMeasureValue(measure, "networkWaitSize", detailCost);
            updateMeasureValue(measure, "decodeWaitSize", detailCost);
        }

        // Memory-cache hits record only the common timings above; every other source also records
        // decode time, size and the two alarms.
        final boolean needCommitAlarm = fromType != ImageStatistics.FromType.FROM_MEMORY_CACHE;
        ImageSizeWarningException ise = null;
        if (needCommitAlarm) {
            final int imageSize = statistics.getSize();
            updateMeasureValue(measure, "decode", detailCost);
            measure.setValue("size", imageSize);
            // Each source adds its own stage timings; a source with no case here adds nothing
            // beyond decode and size.
            switch (statistics.getFromType()) {
                case FROM_LOCAL_FILE: {
                    updateMeasureValue(measure, "localFile", detailCost);
                    break;
                }
                case FROM_DISK_CACHE: {
                    updateMeasureValue(measure, "cacheLookup", detailCost);
                    break;
                }
                case FROM_LARGE_SCALE: {
                    updateMeasureValue(measure, "cacheLookup", detailCost);
                    updateMeasureValue(measure, "scaleTime", detailCost);
                    break;
                }
                case FROM_NETWORK: {
                    updateMeasureValue(measure, "cacheLookup", detailCost);
                    int connectTime = updateMeasureValue(measure, "connect", detailCost);
                    int downloadTime = updateMeasureValue(measure, "download", detailCost);
                    String hitCdnCache = null;
                    String connectType = null;
                    String node = null;
                    String firstData = null;
                    String sendBefore = null;
                    String responseCode = null;
                    Map<String, String> extras = statistics.getExtras();
                    // Network extras are read through the analyzer's key names, so with no extras
                    // or no analyzer the CDN dimensions and the three network measures stay unset.
                    if ((extras != null) && (mNetworkAnalyzer != null)) {
                        hitCdnCache = extras.get(mNetworkAnalyzer.keyOfHitCdnCache());
                        if (hitCdnCache != null) {
                            dimensionSet.setValue("hitCdnCache", hitCdnCache);
                        }
                        connectType = extras.get(mNetworkAnalyzer.keyOfConnectType());
                        if (connectType != null) {
                            dimensionSet.setValue("connectType", connectType);
                        }
                        node = extras.get(mNetworkAnalyzer.keyOfCdnIpPort());
                        if (node != null) {
                            dimensionSet.setValue("cdnIpPort", node);
                        }

                        // Unlike the dimensions above, these three extras are parsed to long and
                        // stored as measures.
                        firstData = extras.get(mNetworkAnalyzer.keyOfFirstData());
                        if (firstData != null) {
                            measure.setValue("firstData", Long.parseLong(firstData));
                        }
                        sendBefore = extras.get(mNetworkAnalyzer.keyOfSendBefore());
                        if (sendBefore != null) {
                            measure.setValue("sendBefore", Long.parseLong(sendBefore));
                        }
                        responseCode = extras.get(mNetworkAnalyzer.keyOfResponseCode());
                        if (responseCode != null) {
                            measure.setValue("responseCode", Long.parseLong(responseCode));
                        }
                    }

                    UnitedLog.d("LazadaFlowMonitor", "network sub-stats: node=%s hit=%s type=%s connect=%d download=%d firstData=%s sendBefore=%s responseCode=%s size=%d, PATH=%s"
                        , node, hitCdnCache, connectType, connectTime, downloadTime, firstData, sendBefore, responseCode, imageSize,url);
                    // Integer division: size 30000 with connect 100 and download 50 gives speed
                    // 200; a total of zero leaves speed unset rather than dividing by zero.
                    int total = connectTime + downloadTime;
                    if (total > 0) {
                        measure.setValue("speed", imageSize / total);
                    }

                    // Only network loads are checked against the warning size; the exception is
                    // held and reported after the success stat is committed.
                    ise = ImageSizeWarningException.newWarningExceptionIfExceeded(imageSize);
                    break;
                }
            }
        }

        // Committed before the alarms and any size warning, so the success stat is recorded even
        // when a warning follows.
        AppMonitor.Stat.commit("ImageLib_Rx", "ImageFlow", dimensionSet, measure);
        UnitedLog.d("LazadaFlowMonitor", "commit complete onSuccess, statistics=%s, path=%s", statistics, url);

        if (needCommitAlarm) {
            // Each hit and each miss becomes its own alarm commit; see commitAlarm.
            commitAlarm("DiskCacheHit", statistics.getDiskCacheHitCount(), statistics.getDiskCacheMissCount(),
                String.valueOf(statistics.getDiskCachePriority()));
            commitAlarm("BitmapPoolHit", statistics.getBitmapPoolHitCount(), statistics.getBitmapPoolMissCount(),
                windowName);
        }

        if (ise != null) {
            // onFail keeps this exception type out of the failed ImageFlow stat and, as it is a
            // NetworkResponseException, sends it to analyzeErrorCode for an ImageError stat.
            onFail(statistics, ise);
        }
    }

    /**
     * Prefers a non-empty domain stored in extras under the key from mNetworkAnalyzerExtra;
     * without that helper, key, extras or value it falls back to the host parsed from the URL
     * path.
     */
    private String getDomain(ImageStatistics statistics, String url) {
        final NetworkAnalyzerExtra extra = mNetworkAnalyzerExtra;
        if (extra != null && statistics != null) {
            Map<String, String> extras = statistics.getExtras();
            String key = extra.keyOfDomain();
            if (extras != null && !TextUtils.isEmpty(key)) {
                String domain = extras.get(key);
                if (!TextUtils.isEmpty(domain)) {
                    return domain;
                }
            }
        }

        return getHostFromPath(url);
    }

    /**
     * One success alarm per hit and one failure alarm per miss, so hitCount 3 and missCount 1 give
     * four commits, and zero or negative counts send nothing. A null value picks the calls without
     * the extra argument.
     */
    private void commitAlarm(String name, int hitCount, int missCount, String value) {
        for (int i = 0; i < hitCount; ++i) {
            if (value == null) {
                AppMonitor.Alarm.commitSuccess("ImageLib_Rx", name);
            } else {
                AppMonitor.Alarm.commitSuccess("ImageLib_Rx", name, value);
            }
        }
        for (int i = 0; i < missCount; ++i) {
            if (value == null) {
                AppMonitor.Alarm.commitFail("ImageLib_Rx", name, null, null);
            } else {
                AppMonitor.Alarm.commitFail("ImageLib_Rx", name, value, null, null);
            }
        }
    }

    /**
     * Duplicated statistics, cache-only failures and errors the analyzer calls no-network are
     * dropped entirely. Others get a sampled ImageFlow stat with error "1", then either an
     * ImageError stat when the throwable is a NetworkResponseException that analyzeErrorCode can
     * classify, or a sampled non-critical report.
     */
    @Override
    public void onFail(ImageStatistics statistics, Throwable throwable) {
        // ignore OnlyCacheFailedException and no-network exception for statistics
        if (statistics == null || statistics.isDuplicated() || throwable instanceof OnlyCacheFailedException
            || (mNetworkAnalyzer != null && mNetworkAnalyzer.isNoNetworkException(throwable))) {
            UnitedLog.d("LazadaFlowMonitor", "skipped commit onFail, statistics=%s, path=%s", statistics,
                (statistics != null ? statistics.getUriInfo().getPath() : "unknown"));
            return;
        }
        final String url = statistics.getUriInfo().getPath();
        Throwable exception = throwable;
        final boolean isResponseException = exception instanceof NetworkResponseException;
        final String domain = getDomain(statistics, url);
        final String bizName = getBizIdFromExtras(statistics.getExtras());
        final MimeType format = statistics.getFormat();
        final String formatName = (format != null) ? format.getMinorName() : "unknown";
        String windowName = null;
        String naviUrl = null;

        // Size warnings come from successful loads whose success stat is already committed, so
        // they get no failed ImageFlow stat here.
        if (!(exception instanceof ImageSizeWarningException) && !filterOutThisStat(mStatCoverage)) {
            registerAppMonitor();
            DimensionValueSet dimensionSet = DimensionValueSet.create();
            MeasureValueSet measure = MeasureValueSet.create();

            dimensionSet.setValue("domain", domain);
            dimensionSet.setValue("error", "1");
            dimensionSet.setValue("bizName", bizName);
            dimensionSet.setValue("format", formatName);
            // No measures are set; the failed stat carries dimensions only, with dataFrom fixed at
            // "0".
            dimensionSet.setValue("dataFrom", "0");

            AppMonitor.Stat.commit("ImageLib_Rx", "ImageFlow", dimensionSet, measure);
        }

        String analysisCode = null;
        // Navigation info is read once and shared by both reporting branches below.
        if (mNavInfoObtainer != null) {
            windowName = mNavInfoObtainer.getCurrentWindowName();
            naviUrl = mNavInfoObtainer.getCurrentUrl();
        }
        // The branches are exclusive: a response exception never reaches the non-critical
        // reporter, even when analyzeErrorCode returns null and nothing is committed.
        if (isResponseException) {
            analysisCode = analyzeErrorCode(exception);
            if (analysisCode != null) {
                // Registered lazily, only once a classified response error needs committing.
                registerErrorMonitor();

                DimensionValueSet dimensionSet = DimensionValueSet.create();
                MeasureValueSet measure = MeasureValueSet.create();

                dimensionSet.setValue("url", url);
                dimensionSet.setValue("bizName", bizName);
                dimensionSet.setValue("analysisErrorCode", analysisCode);
                dimensionSet.setValue("originErrorCode", String.valueOf(((NetworkResponseException)exception).getHttpCode()));
                dimensionSet.setValue("desc", "analysisReason::" + exception.getMessage());

                // Both navigation dimensions are set together when either is known, so one of them
                // may be null.
                if (windowName != null || naviUrl != null) {
                    dimensionSet.setValue("windowName", windowName);
                    dimensionSet.setValue("naviUrl", naviUrl);
                }

                AppMonitor.Stat.commit("ImageLib_Rx", "ImageError", dimensionSet, measure);
            }
        } else if (!filterOutThisStat(mNonCriticalReportCoverage) && mNonCriticalErrorReporter != null) {
            // Reached only when the separate non-critical sampling keeps this event and a reporter
            // is set; details gather the request, device support flags, degradation mask and
            // scheduler status.
            Map<String, Object> details = new HashMap<String, Object>();
            details.put("url", url);
            details.put("domain", domain);
            details.put("format", formatName);
            details.put("bizName", bizName);
            details.put("size", statistics.getSize());
            details.put("windowName", windowName);
            details.put("naviUrl", naviUrl);
            details.put("isRetrying", statistics.isRetrying());
            details.put("supportAshmem", Pexode.isAshmemSupported());
            details.put("supportInBitmap", Pexode.isInBitmapSupported());
            details.put("degradationBits", mDegradationBits);
            details.put("statusOfTBReal", Phenix.instance().schedulerBuilder().build().forCpuBound().getStatus());
            details.put("sdkInt", Build.VERSION.SDK_INT);

            String cdnIp = null;
            String connectType = null;
            String hitCdnCache = null;
            Map<String, String> extras = statistics.getExtras();
            if ((extras != null) && (mNetworkAnalyzer != null)) {
                cdnIp = extras.get(mNetworkAnalyzer.keyOfCdnIpPort());
                connectType = extras.get(mNetworkAnalyzer.keyOfConnectType());
                hitCdnCache = extras.get(mNetworkAnalyzer.keyOfHitCdnCache());
            }
            // Missing network values become "", so the reporter always gets these three keys with
            // string values.
            details.put("cdnIpPort", cdnIp != null ? cdnIp : "");
            details.put("connectType", connectType != null ? connectType : "");
            details.put("hitCdnCache", hitCdnCache != null ? hitCdnCache : "");

            // The code starts as the throwable's short class name; for a DecodeException it grows
            // to, for example, DecodeException:<decoded error>[Local?true, Disk?false].
            analysisCode = RuntimeUtil.getClassShortName(throwable.getClass());
            Throwable cause = exception;
            if (exception instanceof DecodeException) {
                DecodeException de = (DecodeException) exception;
                analysisCode = analysisCode + ':' + de.getDecodedError() + "[Local?" + de.isLocalUri() + ", Disk?"
                    + de.isDataFromDisk() + ']';
                // When a cause exists, the reporter, the upload and the final log get it, while
                // analysisCode still names the DecodeException.
                cause = (de.getCause() != null) ? de.getCause() : exception;
            }

            mNonCriticalErrorReporter.onNonCriticalErrorHappen(analysisCode, cause, details);
            // uploadData checks the remote switch itself, so this call may send nothing.
            uploadData(analysisCode, cause, details, windowName, naviUrl, url);
            UnitedLog.w("LazadaFlowMonitor", "report non-critical error, details=%s, path=%s", details, url);
            exception = cause;
        }
        // Logged for every failure not skipped at the top; analysisCode is null when neither
        // branch set one.
        UnitedLog.w("LazadaFlowMonitor", "commit complete onFail, analysisCode=%s, throwable=%s, window=%s," +
            " navi=%s, path=%s", analysisCode, exception, windowName, naviUrl, url);
    }
    /**
     * Maps a throwable to a fixed code string by first match: incomplete response, then HTTP code
     * (404, 503, any other), then the size-warning multiple, then the analyzer's checks for read
     * timeout, certificate, invalid host, connect timeout, invalid URL and indifferent errors.
     * Returns null when nothing matches, and onFail then commits no ImageError.
     */
    private String analyzeErrorCode(final Throwable throwable) {
        if (throwable instanceof IncompleteResponseException) {
            return "101010";
        }

        if (throwable instanceof HttpCodeResponseException) {
            final int code = ((HttpCodeResponseException) throwable).getHttpCode();
            switch (code) {
                case 404: {
                    return "102010";
                }
                case 503: {
                    return "103010";
                }
                default: {
                    return "104000";
                }
            }
        }

        if (throwable instanceof ImageSizeWarningException) {
            final int times = ((ImageSizeWarningException) throwable).exceededTimes;
            // exceededTimes 1 gives "801010", 2 or 3 give "801020", 4 or more give "801090"; with
            // threshold 1000 a size of 2500 gives 2. The factory only builds the exception once
            // size reaches the threshold, so times is at least 1.
            if (times >= 1 && times < 2) {
                return "801010";
            } else if (times >= 2 && times < 4) {
                return "801020";
            } else if (times >= 4) {
                return "801090";
            }
        }

        // Every later check needs the analyzer, so without one any throwable not matched above
        // yields null.
        if (mNetworkAnalyzer == null) {
            return null;
        }
        if (mNetworkAnalyzer.isReadTimeoutException(throwable)) {
            return "101011";
        }

        if (mNetworkAnalyzer.isCertificateException(throwable)) {
            return "103011";
        }

        if (mNetworkAnalyzer.isInvalidHostException(throwable)) {
            return "201010";
        }
        if (mNetworkAnalyzer.isConnectTimeoutException(throwable)) {
            return "201011";
        }
        if (mNetworkAnalyzer.isInvalidUrlException(throwable)) {
            return "201012";
        }

        if (mNetworkAnalyzer.isIndifferentException(throwable)) {
            return "901000";
        }

        return null;
    }

    @Override
    public void onForcedDegrade2System() {
        // Clearing then adding the bit sets it idempotently: mask 1 becomes 0 after clearing and 1
        // again after adding, while the counter is still committed on every call.
        mDegradationBits = (mDegradationBits & ~(1 << 0)) + (1 << 0);
        AppMonitor.Counter.commit("ImageLib_Rx", "Forced2System", 1);
    }

    @Override
    public void onForcedDegrade2NoAshmem() {
        // Same pattern for bit 1: mask 5 stays 5 after clearing bit 1, and adding 2 gives 7.
        mDegradationBits = (mDegradationBits & ~(1 << 1)) + (1 << 1);
        AppMonitor.Counter.commit("ImageLib_Rx", "Forced2NoAshmem", 1);
    }

    @Override
    public void onForcedDegrade2NoInBitmap() {
        // Bit 2; repeated calls leave the mask unchanged but the counter records each call.
        mDegradationBits = (mDegradationBits & ~(1 << 2)) + (1 << 2);
        AppMonitor.Counter.commit("ImageLib_Rx", "Forced2NoInBitmap", 1);
    }

    @Override
    public void onDegrade2Unlimited() {
        // Bit 3, counted under Forced2UnlimitedNetwork rather than a name matching the method.
        mDegradationBits = (mDegradationBits & ~(1 << 3)) + (1 << 3);
        AppMonitor.Counter.commit("ImageLib_Rx", "Forced2UnlimitedNetwork", 1);
    }


    /**
     * When the switch is on, sends one custom analytics event with the window name as page and
     * analysisCode, URL, throwable text and navigation URL as properties, plus the details
     * converted to strings. Any exception while building or sending is caught and printed, so it
     * never escapes into onFail.
     */
    private void uploadData(String analysisCode,Throwable exception,Map<String, Object> details, String windowName, String naviUrl,String url ){
        try {
            if(TextUtils.isEmpty(imageCollectConfig) || TextUtils.equals(imageCollectConfig, "0") ){
                return;
            }

            if(exception != null){
                UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("lazada_image_exception_collect");
                customHitBuilder.setEventPage(windowName);
                customHitBuilder.setProperty("_field_arg2",analysisCode);
                customHitBuilder.setProperty("_field_arg3",url);
                customHitBuilder.setProperty("throwable",exception.toString());
                customHitBuilder.setProperty("navi",naviUrl);
                // Details are converted to string values before being added to the hit.
                customHitBuilder.setProperties(parse2String(details));
                UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Round-trips through fastjson to turn mixed values into strings: an Integer size of 1200
     * becomes "1200" and a Boolean becomes "true". Declared to throw so the catch in uploadData
     * handles conversion failures.
     */
    private Map<String,String> parse2String(Map<String, Object> details) throws Exception{
        JSONObject mDetails = (JSONObject)JSON.toJSON(details);
        String s = mDetails.toJSONString();
        return JSON.parseObject(s,new TypeReference<Map<String, String>>() {});

    }

    @Override
    public int getMinimumScheduleTime2StatWaitSize() {
        // Divisor for scheduleFactor in onSuccess, so it must stay above zero; a schedule time of
        // 150 or more records the wait sizes.
        return 150;
    }

    /**
     * Carries a size warning through onFail as a NetworkResponseException built with 200, so it
     * reaches analyzeErrorCode instead of the non-critical reporter.
     */
    private static class ImageSizeWarningException extends NetworkResponseException {
        /**
         * Written by setImageWarningSize; zero, the initial value, disables warnings.
         */
        private static int sImageWarningSize = 0;
        private final int exceededTimes;

        private static ImageSizeWarningException newWarningExceptionIfExceeded(int size) {
            // The positive threshold check also keeps the constructor's division by
            // sImageWarningSize from dividing by zero.
            if (sImageWarningSize > 0 && size >= sImageWarningSize) {
                return new ImageSizeWarningException(size);
            }
            return null;
        }

        public ImageSizeWarningException(int imageSize) {
            // Message and exceededTimes use the same integer quotient: size 2500 with threshold
            // 1000 gives "image size[2500] exceeded 2 times" and exceededTimes 2.
            super(200, "image size[" + imageSize + "] exceeded " + (imageSize / sImageWarningSize)
                + " times");
            exceededTimes = (imageSize / sImageWarningSize);
        }
    }

}
