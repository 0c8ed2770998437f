/*
 * Activity base for pages with a top bar. After the base onCreate has built the layout, initTopBar
 * finds the loading, title, back and search views. It then sets the title from modifyPageTitle,
 * makes back finish the activity, makes the loading overlay swallow taps, shows loading if
 * needLoadingView is true and shows or hides the search icon. afterInitTopBar runs last. The
 * layout must contain all four IDs, because they are used without null checks.
 */
package com.oblaren.reseller.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;

/**
 * 用户顶部有ToolBar的情况
 */
public abstract class ResellerTopBarActivity extends ResellerBaseActivity {

    public View loadingView;

    public TextView pageTitle;
    public View backIcon;
    public View searchIcon;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate calls initView, where the layout is set, so the top bar lookups below
        // can find their views.
        super.onCreate(savedInstanceState);
        initTopBar();

        afterInitTopBar(savedInstanceState);
    }

    public void initTopBar(){
        loadingView = findViewById(R.id.loading_progress);
        pageTitle = findViewById(R.id.page_title);
        backIcon = findViewById(R.id.back_icon);
        searchIcon = findViewById(R.id.search_icon);
        // An empty title leaves the layout's own title text as it is.
        if (!TextUtils.isEmpty(modifyPageTitle())){
            pageTitle.setText(modifyPageTitle());
        }
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty listener makes the overlay consume taps, so views beneath it cannot be clicked
        // while loading.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击事件
            }
        });

        // Loading is shown by default; the subclass must call hideLoadingView once its content is
        // ready.
        if (needLoadingView()){
            showLoadingView();
        }

        if (needSearchIconView()){
            searchIcon.setVisibility(View.VISIBLE);
        }else{
            searchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets this be called before initTopBar has assigned the view.
     */
    public void showLoadingView(){
        if (loadingView != null){
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView(){
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
    }

    public abstract String modifyPageTitle();

    /**
     * 是有需要在这个Activity中开启Loading效果
     */
    public boolean needLoadingView(){
        return true;
    }

    /**
     * Returning false sets the search icon to GONE, so it takes up no space.
     */
    public boolean needSearchIconView(){
        return true;
    }

    /**
     * Hook 到 initTopBar之后的周期中
     * @param savedInstanceState
     */
    public void afterInitTopBar(@Nullable Bundle savedInstanceState){

    }


}
