/*
 * A TabLayout that, when linked to a ViewPager, rebuilds its tabs so each label uses a FontStyle
 * typeface and has a width equal to its natural text width plus fixed padding. setupWithViewPager
 * lets TabLayout create its tabs first. customizeTabs then replaces them with one tab per adapter
 * page and styles the label view inside each tab.
 */
package com.zalnotra.core.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.android.widgets.R;

public class FontTabLayout extends TabLayout {

    public FontTabLayout(Context context) {
        super(context);
    }

    public FontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // A null pager only unlinks the layout, so there are no tabs to customize.
        if (viewPager != null) {
            customizeTabs(viewPager);
        }
    }

    public void customizeTabs(@NonNull ViewPager viewPager) {
        // Discards the tabs TabLayout just created so each page gets exactly one restyled tab; the
        // pager must have an adapter, or getCount fails.
        removeAllTabs();
        // Relies on the first child being the strip that holds one view per tab, and on child 1 of
        // each tab being an AppCompatTextView; any other layout makes the casts fail.
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        int padding = (int) getContext().getResources().getDimension(R.dimen.laz_ui_space);
        int count = pagerAdapter.getCount();

        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
            ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
            AppCompatTextView tabTextView = (AppCompatTextView) tab.getChildAt(1);
            Typeface typefaces = FontStyle.getCurrentTypeface(tabTextView.getContext(), 2);
            tabTextView.setTypeface(typefaces);
            // measure(0, 0) passes an unspecified spec, so the label reports its natural width;
            // for example, 120 px of text plus 16 px padding gives a 136 px wide label.
            tabTextView.measure(0, 0);
            //adding padding
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabTextView.getMeasuredWidth() + padding, ViewGroup.LayoutParams.WRAP_CONTENT);
            tabTextView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Toggles clickability on every tab view now in the strip; tabs added afterwards keep their
     * own setting.
     */
    public void setChildClickable(boolean clickable) {
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            slidingTabStrip.getChildAt(i).setClickable(clickable);
        }
    }

}
