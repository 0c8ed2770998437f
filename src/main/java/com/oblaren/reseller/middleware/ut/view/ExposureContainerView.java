/*
 * Top-level page container that serves as the exposure listener for its own registered tracker
 * views and for one nested ExposureRecyclerView chosen by layout attribute. Each doCheck first
 * attaches itself to that recycler view and runs its scan, then tests the views registered through
 * addTrackView. Exposures are deduplicated by storing each exposed view's identifier in
 * exposuredViews, which checkCanExposure consults; both methods synchronize on this container.
 * onPageDestory forwards teardown to the same recycler view.
 */
package com.oblaren.reseller.middleware.ut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.listener.CheckListener;
import com.oblaren.reseller.middleware.ut.view.listener.TrackerAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 页面顶层容器
 * 负责对自身及子View曝光的跟踪
 */
public class ExposureContainerView extends FrameLayout implements CheckListener {
    //曝光检查间隔默认(毫秒)
    private long checkInterval = 500;

    /**
     * Page name from attribute index 1, null if unset; recycler views pass it to their timer
     * tasks.
     */
    private final String checkPage;

    //页面需要监听的ExposureRecyclerView id
    private int exposureViewIds = -1;

    private float mDownX;
    private float mDownY;
    private boolean mScrolling;

    /**
     * False when the view needs no tracking, true when it allows repeat exposure, otherwise true
     * only if its identifier is not yet recorded; e.g. once "a" is stored, a view identifying as
     * "a" is refused.
     */
    @Override
    public synchronized boolean checkCanExposure(TrackerAction trackerView) {
        if (trackerView.needDoTrack()) {
            if (trackerView.supportRepeatExpo()) return true;
            String identify = trackerView.uniqueEventIdentify();
            if (exposuredViews == null) exposuredViews = new ArrayList<>();
            return !exposuredViews.contains(identify);
        }
        return false;
    }

    /**
     * Identifiers counted as exposed; the shown code never removes entries, so a recorded
     * identifier stays blocked for this container's lifetime.
     */
    private List<String> exposuredViews;
    private List<TrackerAction> trackViews;

    private final int touchSlop;


    public ExposureContainerView(@NonNull Context context) {
        this(context, null);
    }

    public ExposureContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ExposureContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExposureContainerView);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        checkPage = typedArray.getString(1);
        // -1 when the attribute is absent, which turns the recycler view steps in doCheck and
        // onPageDestory into no-ops.
        exposureViewIds = typedArray.getResourceId(2, -1);
        // Attribute index 0 holds the interval as text; unset or non-numeric text makes parseLong
        // throw and 500 ms is used, while "300" gives 300 ms.
        String interval = typedArray.getString(0);
        try {
            checkInterval = Long.parseLong(interval);
        } catch (Exception e) {
            checkInterval = 500;
        }

        typedArray.recycle();
        trackViews = new ArrayList<>();
        exposuredViews = new ArrayList<>();
    }

    @Override
    public long getCheckInterval() {
        return checkInterval;
    }

    @Override
    public String getCheckPage() {
        return checkPage;
    }

    @Override
    public boolean isScrolling() {
        return mScrolling;
    }

    void trackAddedTrackView() {
        if (trackViews != null && trackViews.size() > 0) {
            for (TrackerAction trackerAction : trackViews
            ) {
                if (trackerAction != null && checkCanExposure(trackerAction)) {
                    if (trackerAction.checkCurrentExposureState()) {
                        //已达到曝光的要求
                        addExposuredView(trackerAction);
                    }
                }
            }
        }
    }

    /**
     * The listener is re-attached on every call, so the recycler view and the nested ones it finds
     * report to this container.
     */
    void trackExposureSubContainer() {
        //监测子View -- ExposureRecyclerView
        if (exposureViewIds == -1) return; // 未设置 需监测的 子 ExposureRecyclerView
        View view = findViewById(exposureViewIds);
        if (view != null && view instanceof ExposureRecyclerView) {
            ExposureRecyclerView exposureRecyclerView = (ExposureRecyclerView) view;
            exposureRecyclerView.setCheckListener(this);
            exposureRecyclerView.startToTrackExposure();
        }

    }

    @Override
    public void doCheck() {
        trackExposureSubContainer();
        trackAddedTrackView();
    }


    /**
     * Appends without a duplicate check, so callers test checkCanExposure first.
     */
    @Override
    public synchronized void addExposuredView(TrackerAction trackerView) {
        if (exposuredViews == null) exposuredViews = new ArrayList<>();
        String identify = trackerView.uniqueEventIdentify();
        exposuredViews.add(identify);
    }

    public void addTrackView(TrackerAction view) {
        if (view != null) {
            trackViews.add(view);
        }
    }

    public void onPageDestory() {
        if (exposureViewIds == -1) return; // 未设置 需监测的 子 ExposureRecyclerView
        View view = findViewById(exposureViewIds);
        if (view != null && view instanceof ExposureRecyclerView) {
            ExposureRecyclerView exposureRecyclerView = (ExposureRecyclerView) view;
            exposureRecyclerView.onPageDestory();
        }
    }
}
