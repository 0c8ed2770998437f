/*
 * A DinamicX image widget node that draws through TUrlImageView and loads the node's image URL on
 * render. LazadaDinamicX registers its Builder under DXLAZIMAGEVIEW_LAZIMAGEVIEW.
 */
package com.zalnotra.android.dinamicx.view;

import android.content.Context;
import android.view.View;

import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXLazImageViewWidgetNode extends DXImageWidgetNode {
    private TUrlImageView tUrlImageView;
    public static final long DXLAZIMAGEVIEW_LAZIMAGEVIEW = -5175511902379459345L;

    /**
     * Private, so instances come only from the Builder or build.
     */
    private DXLazImageViewWidgetNode() {
    }

    public static class Builder implements IDXBuilderWidgetNode {
        public DXWidgetNode build(Object tag) {
            return new DXLazImageViewWidgetNode();
        }
    }

    public DXWidgetNode build(Object tag) {
        return new DXLazImageViewWidgetNode();
    }

    protected View onCreateView(Context context) {
        return new TUrlImageView(context);
    }
    /**
     * Passes the node's image URL to TUrlImageView for loading, then runs the parent rendering.
     */
    protected void onRenderView(Context context, View view) {
        if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(getImageUrl());
        }
        super.onRenderView(context, view);
    }

    /**
     * Only delegates to the parent, as onMeasure below does.
     */
    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
