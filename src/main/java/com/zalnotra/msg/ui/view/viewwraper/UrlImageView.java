/*
 * Adapts TUrlImageView to IUrlImageView by exposing its feature methods with untyped signatures
 * and routing handleScaleType to setScaleType.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnotra.msg.ui.view.viewwraper.viewinterface.IUrlImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.AbsFeature;

public class UrlImageView extends TUrlImageView implements IUrlImageView {
    public UrlImageView(Context context) {
        super(context);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Delegates to the base class's findFeature and returns the result untyped, as Object.
     */
    public Object getFeature(Class clazz) {
        return super.findFeature(clazz);
    }

    public boolean removeFeature(Class clazz) {
        return super.removeFeature(clazz);
    }

    public boolean addFeature(Object feature) {
        // The argument is cast to AbsFeature, so passing any other type throws ClassCastException.
        return super.addFeature((AbsFeature) feature);
    }

    public void clearFeatures() {
        super.clearFeatures();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    public void handleScaleType(ImageView.ScaleType scaleType) {
        this.setScaleType(scaleType);
    }
}
