/*
 * Contract for a wheel picker: height, visible count, gravity and colours configure it, an adapter
 * supplies rows, and selection is read, set or observed.
 */
package com.zalnotra.android.trade.kit.widget.wheelview.view;

import com.zalnotra.android.trade.kit.widget.wheelview.adapter.BaseWheelAdapter;

/**
 * WheelView API
 *
 */
public interface IWheelView {

    void setItemHeight(int itemHeight);

    void setWheelViewAdapter(BaseWheelAdapter adapter);

    void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener);

    void setTextCenterColor(int color);

    void setTextOutColor(int color);

    void setDividerColor(int color);

    void setGravity(int gravity);

    void setVisibleCount(int visibleCount);

    int getCurrentPosition();

    void setSelection(int position);
}
