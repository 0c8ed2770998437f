/*
 * RecyclerView that drives periodic exposure checks while it scrolls and scans its rows for
 * tracked views. A scroll that starts from idle creates a Timer whose task fires at once and then
 * every interval; when the list returns to idle from a drag or fling, the timer is cancelled and
 * one doCheck is posted after one more interval. startToTrackExposure scans the laid-out rows for
 * TrackerAction views and nested instances, records exposures through the shared CheckListener,
 * then repeats inside each nested instance. Scroll handling does nothing while the listener is
 * null.
 */
package com.oblaren.reseller.middleware.ut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.CheckTimerTask;
import com.oblaren.reseller.middleware.ut.view.listener.CheckListener;
import com.oblaren.reseller.middleware.ut.view.listener.TrackerAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Description: 主要处理 RV内的曝光 还有 RV 内嵌套的RV
 */
public class ExposureRecyclerView extends RecyclerView {

    //曝光监听事件
    private CheckListener checkListener;
    //RV 遍历子View监测曝光状态
    private List<TrackerAction> trackChildren;
    //内嵌子RecyclerView（监测内嵌子RecyclerView的曝光状态）
    private List<ExposureRecyclerView> trackList;
    //计时器
    private Timer timer;
    //计时器任务
    private CheckTimerTask checkTimerTask;
    //是否需要监测RecyclerView内的子View
    private boolean needChildExposure = true;

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public ExposureRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ExposureRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Attribute index 0 enables row scanning and defaults to true; registering scrollListener here
     * lets scroll state drive the timer.
     */
    public ExposureRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExposureRecyclerView);
        needChildExposure = typedArray.getBoolean(0, true);
        typedArray.recycle();
        trackChildren = new ArrayList<>();
        trackList = new ArrayList<>();
        addOnScrollListener(scrollListener);
    }

    /**
     * Set when a timer starts and cleared on the idle transition or onPageDestory, so a second
     * timer is not started while one runs.
     */
    boolean mIsChecking = false;
    /**
     * Previous scroll state; -1 before the first change and treated like idle.
     */
    int oldState = -1;
    public OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Teardown happens only when leaving a drag or fling with a task running; e.g.
                // DRAGGING to IDLE cancels both and posts doCheck after getCheckInterval() ms,
                // while IDLE to IDLE changes nothing.
                case RecyclerView.SCROLL_STATE_IDLE:
                    //滑动结束后静止
                    if ((oldState == RecyclerView.SCROLL_STATE_DRAGGING || oldState == RecyclerView.SCROLL_STATE_SETTLING)
                            && (checkTimerTask != null) && checkListener != null) {
                        timer.cancel();
                        //虽然TimeTask已停止，但正在执行的check还是要继续执行完
                        checkTimerTask.cancel();
                        timer = null;
                        checkTimerTask = null;
                        // The single trailing check sees the list at rest, after the periodic
                        // checks have stopped.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkListener.doCheck();
                            }
                        }, checkListener.getCheckInterval());
                        mIsChecking = false;
                    }
                    break;
                // DRAGGING falls through to SETTLING; either starts a timer, but only when coming
                // from idle or -1, so DRAGGING to SETTLING within one gesture keeps the running
                // timer.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //手指拖动
                case RecyclerView.SCROLL_STATE_SETTLING:

                    if ((oldState == -1 || oldState == RecyclerView.SCROLL_STATE_IDLE) && !mIsChecking) {
                        if (checkListener != null) {
                            mIsChecking = true;
                            checkTimerTask = new CheckTimerTask(checkListener.getCheckPage()) {
                                @Override
                                public void run() {
                                    post(this::doCheckJob);
                                }
                            };
                            checkTimerTask.setCheckListener(checkListener);
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timer = new Timer();
                            // Delay 0 runs the first check at once, then every interval; the
                            // Timer's background thread posts each check to the main thread,
                            // as the views it reads may only be read there.
                            timer.schedule(checkTimerTask, 0, checkListener.getCheckInterval());
                        }
                    }
                    break;
            }
            oldState = newState;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    public synchronized void startToTrackExposure() {
        // trackChildren is always emptied, but trackList keeps its old entries when row scanning
        // is off, since the method returns before clearing it.
        trackChildren.clear();
        if (!needChildExposure) return;
        trackList.clear();
        // getChildCount counts only rows currently laid out, so rows scrolled off and recycled are
        // not visited.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            findTrackChild(view);
        }
        if (trackChildren != null && trackChildren.size() > 0) {
            for (TrackerAction trackerAction : trackChildren
            ) {
                // A listener must be set whenever a tracked view was found; the container sets
                // itself before calling this.
                if (checkListener.checkCanExposure(trackerAction)) {
                    if (trackerAction.checkCurrentExposureState()) {
                        //已达到曝光的要求
                        checkListener.addExposuredView(trackerAction);
                    }
                }

            }
        }
        if (trackList != null && trackList.size() > 0) {
            for (ExposureRecyclerView exposureRecyclerView : trackList
            ) {
                if (exposureRecyclerView != null) {
                    // Nested instances received this listener in findTrackChild, so their
                    // exposures land in the same record.
                    exposureRecyclerView.startToTrackExposure();
                }
            }
        }
    }

    /**
     * 查找ExposureRecyclerView中的TrackView
     */
    public void findTrackChild(View trackerView) {
        // The search reaches only the given view and its direct children; a tracker view nested
        // deeper is not found, and a view that is not a ViewGroup is ignored.
        if (trackerView == null) return;
        // Only the given view's visibility is checked; its children are collected even when
        // hidden, and tracker views test VISIBLE again in their own exposure check.
        if (trackerView.getVisibility() == View.GONE || trackerView.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (trackerView instanceof ViewGroup) {
            if (trackerView instanceof TrackerAction) {
                trackChildren.add((TrackerAction) trackerView);
            } else if (trackerView instanceof ExposureRecyclerView) {
                ((ExposureRecyclerView) trackerView).setCheckListener(checkListener);
                trackList.add((ExposureRecyclerView) trackerView);
            }
            int childCount = ((ViewGroup) trackerView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = ((ViewGroup) trackerView).getChildAt(i);
                if (view instanceof TrackerAction) {
                    trackChildren.add((TrackerAction) view);
                } else if (view instanceof ExposureRecyclerView) {
                    ExposureRecyclerView recyclerView = (ExposureRecyclerView) view;
                    recyclerView.setCheckListener(checkListener);
                    trackList.add((ExposureRecyclerView) view);
                }
            }
        }
    }

    /**
     * Stops only this instance's timer; a doCheck already posted by the idle branch still runs.
     */
    public void onPageDestory() {
        mIsChecking = false;
        if (checkTimerTask != null) {
            checkTimerTask.cancel();
            checkTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
