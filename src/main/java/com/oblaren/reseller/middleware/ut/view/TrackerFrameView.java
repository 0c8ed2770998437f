/*
 * FrameLayout tracker view that counts as exposed when more than half its height is on screen and
 * it carries a valid event, and whose identifier for deduplication comes from that event. Tracking
 * can be switched off through attribute index 0 or setNeedTrack.
 */
package com.oblaren.reseller.middleware.ut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.listener.CheckListener;
import com.oblaren.reseller.middleware.ut.view.listener.TrackerAction;

public class TrackerFrameView extends FrameLayout implements TrackerAction {

    private boolean needTrack = true;
    //曝光接口
    private CheckListener checkListener;
    //曝光事件
    private com.oblaren.reseller.middleware.ut.event.ExposureEvent exposureEvent;

    public TrackerFrameView(@NonNull Context context) {
        this(context, null);
    }

    public TrackerFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TrackerFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExposureTrackerView);
        needTrack = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    /**
     * Visible fraction is the clipped rect's height over the full height; e.g. 120 of 200 px gives
     * 0.6 and passes, while 100 of 200 gives exactly 0.5 and fails because the test is strict.
     */
    @Override
    public boolean checkCurrentExposureState() {
        Rect rect = new Rect();
        boolean flag = getLocalVisibleRect(rect);
        //当前在显示区域的高度占总高度的百分比
        float percent = ((rect.bottom - rect.top) * 1.0f) / (getHeight());
        boolean isExport = (getVisibility() == VISIBLE && flag && needDoTrack() && percent > .5f);
        return isExport;
    }

    public boolean isNeedTrack() {
        return needTrack;
    }

    public com.oblaren.reseller.middleware.ut.event.ExposureEvent getExposureEvent() {
        return exposureEvent;
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }

    public void setExposureEvent(com.oblaren.reseller.middleware.ut.event.ExposureEvent exposureEvent) {
        this.exposureEvent = exposureEvent;
    }

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * All three are needed: the track flag, an attached event, and that event's own validity test.
     */
    @Override
    public boolean needDoTrack() {
        if (isNeedTrack() && exposureEvent != null && exposureEvent.hasValidEvent()) return true;
        return false;
    }

    /**
     * Assumes exposureEvent is set; the container reaches this only after needDoTrack has returned
     * true.
     */
    @Override
    public String uniqueEventIdentify() {
        return exposureEvent.makeUniqueIdentify();
    }

    /**
     * Never repeatable, so each identifier is recorded once per container.
     */
    @Override
    public boolean supportRepeatExpo() {
        return false;
    }
}
