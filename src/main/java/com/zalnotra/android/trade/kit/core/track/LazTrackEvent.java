/*
 * Tracking event that carries two integer codes, the clicked view, the source component and a map
 * of reporting extras. Through the Event interface the first code becomes the event id, so the
 * event center routes the event to subscribers registered under that code. The second code tells
 * apart the different clicks within one component. Instances are made either directly or through
 * the nested Builder.
 */
package com.zalnotra.android.trade.kit.core.track;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.component.Component;
import com.zalnotra.android.trade.kit.event.Event;

import java.util.Map;

/**
 * 业务自定义的Track注册事件
 *
 * @see LazTrackRegister
 */
public class LazTrackEvent implements Event {

    private int             mTrackBiz; //描述组件内的某一个点击事件，如 COMPONENT_CLICK
    private int             mTrackPoint; //描述每个组件中具体的点击事件，如优惠券组件（XCouponComponent）中的 CLICK_GET_BUTTON
    private Component       mComponent; //传递触发该事件的组件
    private View            mTargetView; //被点击的View
    private Map<String,String>  mExtras; //埋点上报所需要的参数

    public LazTrackEvent(int biz, int point,View targetView, Component component, Map<String,String> extras) {
        this.mTrackBiz = biz;
        this.mTrackPoint = point;
        this.mTargetView = targetView;
        this.mComponent = component;
        this.mExtras = extras;
    }

    @Override
    public int getEventId() {
        // The biz code, not the point code, is the event id, so dispatch in the event center is by
        // biz.
        return mTrackBiz;
    }

    @Override
    public Component getParam() {
        return mComponent;
    }

    public View getTargetView() {
        return mTargetView;
    }

    public int getTrackKey() {
        return mTrackPoint;
    }

    public Map<String, String> getExtra() {
        return mExtras;
    }

    /**
     * The constructor is private, so init is the only way to get a builder; any field left unset
     * stays null or zero in the built event.
     */
    public static class Builder {

        private int             mTrackBiz; //Event类型
        private int             mTrackPoint; //Event子类型
        private Component       mComponent; // Event传递参数，组件本身
        private View            mTargetView; //被点击的View
        private Map<String,String> mExtras;

        private Builder() {
        }

        //创建一个新Builder
        public static Builder init(int biz, int point) {
            Builder builder = new Builder();
            builder.mTrackBiz = biz;
            builder.mTrackPoint = point;
            return builder;
        }

        //设置被点击的View
        public Builder putView(View view) {
            mTargetView = view;
            return this;
        }

        public Builder putComponent(@NonNull Component component) {
            mComponent = component;
            return this;
        }

        public Builder putExtra(@NonNull Map<String,String> extras) {
            mExtras = extras;
            return this;
        }

        public LazTrackEvent build() {
            // Each build call makes a new event from the current fields, so one builder can
            // produce several events, and they all share the same extras map reference.
            return new LazTrackEvent(mTrackBiz, mTrackPoint, mTargetView, mComponent, mExtras);
        }
    }
}
