// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.request.ImageStatistics;

/** Watches every image request (the loader calls onStart, then onSuccess, onFail or onCancel). */
public class TBImageFlowMonitor {
    protected final int mPolicy;
    protected final int mErrorCoverage;
    protected final NetworkAnalyzer mAnalyzer;
    protected boolean mRegistered;
    protected NavigationInfoObtainer mNavigationInfoObtainer;
    protected NonCriticalErrorReporter mNonCriticalErrorReporter;
    protected NetworkAnalyzerExtra mNetworkAnalyzerExtra;
    protected int mImageWarningSize;

    public TBImageFlowMonitor(int policy, NetworkAnalyzer analyzer) {
        this(policy, policy, analyzer);
    }

    public TBImageFlowMonitor(int policy, int errorCoverage, NetworkAnalyzer analyzer) {
        mPolicy = policy;
        mErrorCoverage = errorCoverage;
        mAnalyzer = analyzer;
    }

    /** Declares one measure of the monitor's point (its default value and bounds are not checked here). */
    protected void newMeasure2Set(com.alibaba.mtl.appmonitor.model.MeasureSet measureSet, String name, double defaultValue,
                                  Double min, Double max) {
        measureSet.addMeasure(name);
    }

    /** Sampling: a stat is kept with a chance of coverage in 10000. */
    protected boolean filterOutThisStat(int coverage) {
        return coverage <= 0 || (coverage < 10000 && java.util.concurrent.ThreadLocalRandom.current().nextInt(10000) >= coverage);
    }

    public void setNavigationInfoObtainer(NavigationInfoObtainer infoObtainer) {
        mNavigationInfoObtainer = infoObtainer;
    }

    public void setNonCriticalErrorReporter(NonCriticalErrorReporter reporter) {
        mNonCriticalErrorReporter = reporter;
    }

    public void setNetworkAnalyzerExtra(NetworkAnalyzerExtra extra) {
        mNetworkAnalyzerExtra = extra;
    }

    public void setImageWarningSize(int imageWarningSize) {
        mImageWarningSize = imageWarningSize;
    }

    protected synchronized void registerAppMonitor() {
        mRegistered = true;
    }

    public synchronized void registerErrorMonitor() {
    }

    public int getMinimumScheduleTime2StatWaitSize() {
        return 0;
    }

    public void onStart(ImageStatistics statistics) {
        registerAppMonitor();
        UnitedLog.d("Phenix", "image start %s", statistics);
    }

    public void onSuccess(ImageStatistics statistics) {
        UnitedLog.d("Phenix", "image success %s", statistics);
    }

    public void onFail(ImageStatistics statistics, Throwable throwable) {
        registerErrorMonitor();
        UnitedLog.w("Phenix", "image fail %s: %s", statistics, throwable);
    }

    public void onCancel(ImageStatistics statistics) {
        UnitedLog.d("Phenix", "image cancel %s", statistics);
    }

    public void onForcedDegrade2System() {
    }

    public void onForcedDegrade2NoAshmem() {
    }

    public void onForcedDegrade2NoInBitmap() {
    }

    public void onDegrade2Unlimited() {
    }
}
