/*
 * Shows extension tools as swipeable pages with a dot indicator beneath them. Every constructor
 * calls init, which inflates the panel layout into this view and styles the indicator, so
 * setAdapter can rely on both views existing. setAdapter binds the indicator straight to the
 * visible pager, and refresh only re-notifies the adapter, doing nothing before one is set.
 */
package com.taobao.message.opensdk.component.panel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.taobao.message.opensdk.component.panel.adapter.ExtendPageAdapter;
import com.taobao.message.opensdk.view.CirclePageIndicator;

/**
 * 工具面板
 *
 */
public class ExtendPanel extends LinearLayout {

    private ViewPager mViewPager;

    private CirclePageIndicator mPageSelect;

    private ExtendPageAdapter mAdapter;

    public ExtendPanel(Context context) {
        super(context);
        init(context);
    }

    public ExtendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExtendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Public, and inflation uses attachToRoot true, so calling it again after construction adds a
     * second copy of the layout to the panel. Dot radius is 3 dp from the given context's density,
     * e.g. density 3.0 gives 9 px.
     */
    public void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.msg_uikit_extend_tool_page_panel, this, true);
        mViewPager = findViewById(R.id.exp_viewPager);
        mPageSelect = findViewById(R.id.pageSelect);
        mPageSelect = findViewById(R.id.pageSelect);
        // 设置mPageSelect的样式
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        float tmpF = mDisplayMetrics.density;
        mPageSelect.setBackgroundColor(Color.TRANSPARENT);
        mPageSelect.setRadius(tmpF * 3.0F);
        mPageSelect.setPageColor(0xFFCCCCCC);
        mPageSelect.setFillColor(0xFFFF5000);
        mPageSelect.setStrokeWidth(0.0F);
        mPageSelect.setFocusable(false);
        mPageSelect.setEnabled(false);
        mPageSelect.setClickable(true);
    }

    public void setAdapter(ExtendPageAdapter pageAdapter) {
        mAdapter = pageAdapter;
        // The indicator follows this pager directly, so its dots track the adapter's pages.
        mViewPager.setAdapter(pageAdapter);
        mPageSelect.setViewPager(mViewPager);
    }

    public void refresh() {
        // Nothing happens until setAdapter has supplied an adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
