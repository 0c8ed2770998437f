/*
 * LinearLayout tracker view whose exposure test also sends its event through UTTracker each time
 * the test passes. Views up to 1.5 screen heights tall need more than half of themselves visible;
 * taller views need a visible height above three quarters of the screen.
 */
package com.oblaren.reseller.middleware.ut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.view.listener.CheckListener;
import com.oblaren.reseller.middleware.ut.view.listener.TrackerAction;
import com.oblaren.reseller.utils.UICommonUtils;

public class TrackerLinearView extends LinearLayout implements TrackerAction {

    //屏幕高度
    public static int SCREEN_HEIGHT = -1;

    private boolean needTrack = true;
    //曝光接口
    private CheckListener checkListener;
    //曝光事件
    private com.oblaren.reseller.middleware.ut.event.ExposureEvent exposureEvent;


    public TrackerLinearView(@NonNull Context context) {
        this(context, null);
    }

    public TrackerLinearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TrackerLinearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExposureTrackerView);
        needTrack = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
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

    /**
     * Since the event is sent inside the test, each passing call sends it; the container and
     * recycler view call it only while checkCanExposure allows, so each identifier is sent once
     * there.
     */
    @Override
    public boolean checkCurrentExposureState() {
        Rect rect = new Rect();
        //判断当前控件是否有部分在可见区域内
        boolean localVisibleRect = getLocalVisibleRect(rect);
        float visibleHeight = (rect.bottom - rect.top) * 1.0f;
        float visbleRatio = visibleHeight / getHeight();
        boolean isExport = false;
        // Read once and cached in the static field shared by every instance; -1 means not read
        // yet.
        if (SCREEN_HEIGHT == -1) SCREEN_HEIGHT = UICommonUtils.getScreenHeight(getContext());
        //高度超过1.5倍屏幕高度时按屏幕高度计算可见比例
        int targetHeight = SCREEN_HEIGHT * 3 / 2;
        // E.g. with a 2000 px screen the limit is 3000 px; a 3200 px view showing 1600 px scores
        // 1600/2000 = 0.8 and passes, while a 2400 px view showing 1600 px scores about 0.67
        // against 0.5.
        if (getHeight() > targetHeight) {
            float percent = visibleHeight / SCREEN_HEIGHT;
            if (getVisibility() == VISIBLE && localVisibleRect && needDoTrack() && percent > .75f) {
                UTTracker.trackExposureEvent(getExposureEvent(), getContext());
            }
            // Repeats the send condition, so the returned value is true exactly when the event was
            // sent.
            isExport = (getVisibility() == VISIBLE && localVisibleRect && needDoTrack() && percent > .75f);
        } else {
            if (getVisibility() == VISIBLE && localVisibleRect && needDoTrack() && visbleRatio > .5f) {
                UTTracker.trackExposureEvent(getExposureEvent(), getContext());
            }
            isExport = (getVisibility() == VISIBLE && localVisibleRect && needDoTrack() && visbleRatio > .5f);
        }
        return isExport;
    }


    @Override
    public boolean needDoTrack() {
        if (isNeedTrack() && exposureEvent != null && exposureEvent.hasValidEvent()) return true;
        return false;
    }

    @Override
    public String uniqueEventIdentify() {
        // Assumes exposureEvent is set; callers reach this only after needDoTrack returned true.
        return exposureEvent.makeUniqueIdentify();
    }

    @Override
    public boolean supportRepeatExpo() {
        return false;
    }
}
