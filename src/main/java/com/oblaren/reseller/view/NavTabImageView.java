/*
 * Image view that switches its icon between two drawable resources held by an attached NavTab: the
 * pair's second entry when selected, its first when unselected.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.oblaren.reseller.maintab.tab.NavTab;

public class NavTabImageView extends AppCompatImageView {

    private NavTab mNavTab;

    public void setNavTab(NavTab navTab) {
        this.mNavTab = navTab;
    }

    public NavTabImageView(@NonNull Context context) {
        this(context, null);
    }


    public NavTabImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectedTab(){
        // Until setNavTab is called, both selection methods do nothing and leave the current image
        // in place.
        if (mNavTab != null) {
            setImageResource(mNavTab.mIcon.second);
        }
    }

    public void unSelectedTab(){
        if (mNavTab != null) {
            setImageResource(mNavTab.mIcon.first);
        }
    }


}
