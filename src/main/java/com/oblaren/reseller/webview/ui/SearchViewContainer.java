/*
 * Drives the search box in the web page's top bar: it looks up its container, icon and title views
 * once, then lets callers show or hide it, recolor its background, text and icon from color
 * strings, and register a WindVane callback that is notified on each tap. Bad color strings are
 * caught and logged, leaving the view unchanged.
 */
package com.oblaren.reseller.webview.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.utils.ViewUtils;
import com.zalnotra.core.view.FontTextView;

/**
 * 顶部搜索框实现类
 */
public class SearchViewContainer {
    private static final String TAG = "SearchViewContainer";
    private static final String RESULT_EVENT_CLICK = "\"isFromClick\": true";
    private static final String RESULT_EVENT_CLICK_CALLBACK = "\"isFromClick\":\"true\"";

    private View container;
    private ImageView iconIv;
    private FontTextView titleTv;
    private float titleSize;

    private WVCallBackContext wvCallBackContext;

    /**
     * Any view missing from the layout comes back null; the setters below skip null views, except
     * restoreTextSize.
     */
    public SearchViewContainer(View view) {
        container = view.findViewById(R.id.search_container);
        iconIv = view.findViewById(R.id.laz_search_icon_web);
        titleTv = view.findViewById(R.id.laz_search_web_txt);
    }

    public void setVisible(boolean show) {
        if (container != null) {
            container.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Expects the container background to be a GradientDrawable; mutate keeps the color change off
     * other views sharing the same drawable resource, and a wrong drawable type or color string is
     * only logged.
     */
    public void setBackground(String color) {
        try {
            if (container != null && !TextUtils.isEmpty(color)) {
                int drawColor = Color.parseColor(color);
                GradientDrawable drawable = (GradientDrawable) container.getBackground().mutate();
                drawable.setColor(drawColor);
                container.setBackground(drawable);
            }
        } catch (Throwable e) {
            Log.e(TAG, "background color error:", e);
        }
    }

    public void setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * Color.parseColor takes forms like #RRGGBB or #AARRGGBB; an invalid or null string throws and
     * is logged here.
     */
    public void setTitleColor(String color) {
        try {
            if (titleTv != null) {
                titleTv.setTextColor(Color.parseColor(color));
            }
        } catch (Throwable e) {
            Log.e(TAG, "text color error:", e);
        }
    }

    public void restoreTextSize() {
        // Resets the title to 12dp, converted to pixels because the unit passed is
        // COMPLEX_UNIT_PX.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dp2px(titleTv.getContext(), 12));
    }

    public void setIconColor(String color) {
        try {
            // An empty color leaves the icon tint as it is.
            if (!TextUtils.isEmpty(color)) {
                updateImageViewTint(iconIv, Color.parseColor(color));
            }
        } catch (Throwable e) {
            Log.e(TAG, "throw color:", e);
        }
    }

    public void setWVCallBackContext(WVCallBackContext wvCallBackContext) {
        this.wvCallBackContext = wvCallBackContext;

        // The listener is installed only for a non-null callback; a later call with null leaves
        // the listener in place, but it then sends nothing because it rereads the field.
        if (wvCallBackContext != null && container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SearchViewContainer.this.wvCallBackContext != null) {
                        // Sends {"isFromClick": true}; keep-alive lets the same callback receive
                        // every later tap.
                        SearchViewContainer.this.wvCallBackContext.successAndKeepAlive(String.format("{%s}", RESULT_EVENT_CLICK));
                    }
                }
            });
        }
    }


    /**
     * Tints a mutated copy of the image view's drawable.
     */
    private void updateImageViewTint(ImageView imageView, @ColorInt int color) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color);
            }
        }
    }
}
