/*
 * Tab fragment that tracks UT page entry and exit across resume, pause, show and hide.
 * hiddenStatus is set in onHiddenChanged and suppresses reporting on resume and pause while the
 * tab is hidden, so the show/hide switch does the reporting instead. The exposure container is
 * looked up in onViewCreated, checked once before the next draw on each resume, and released in
 * onDestroy.
 */
package com.oblaren.reseller.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.view.ExposureContainerView;
import com.zalnotra.android.i18n.I18NMgt;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ResellerTabFragment extends Fragment {

    public ExposureContainerView exposureContainerView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 is the default meaning no exposure container; otherwise the ID is looked up in the
        // view just created.
        if (obtainExposureContainerId() != -1){//需要做埋点일때。
            exposureContainerView = (ExposureContainerView)getView().findViewById(obtainExposureContainerId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //隐藏状态下不做页面入栈
        if (!hiddenStatus){
            utPageEntry();
        }
        if (exposureContainerView != null) {
            // One-shot pre-draw check: it runs doCheck once, removes itself, and cancels that
            // drawing pass by returning false.
            exposureContainerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    exposureContainerView.doCheck();
                    exposureContainerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }

    /**
     * Set only by onHiddenChanged; it starts false, so a tab that has never been hidden reports on
     * resume and pause.
     */
    protected boolean hiddenStatus = false;

    @Override
    public void onPause() {
        super.onPause();
        if (!hiddenStatus){
            utPageOut();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exposureContainerView != null) {
            exposureContainerView.onPageDestory();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored before reporting so that later resume and pause calls see the current visibility.
        hiddenStatus = hidden;
        super.onHiddenChanged(hidden);
        //Fragment show/hide 切换时上报页面的出入栈
        if (!hidden){
            utPageEntry();
        }else{
            utPageOut();
        }
    }


    /**
     * UT 页面入栈操作
     */
    private void utPageEntry(){
        if (!TextUtils.isEmpty(utPageName())){
            // Ending whatever page the activity is reporting first keeps the new page from nesting
            // inside the previous one.
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), utPageName());
            modifyPageProperties();
        }
    }

    private void utPageOut(){
        if (!TextUtils.isEmpty(utPageName())){
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
        }
    }

    /**
     * The default sends venture (the lowercased environment country code) and a fixed buildId; an
     * override replaces both unless it calls super.
     */
    public void modifyPageProperties(){
        //页面级的venture和buildid
        Map<String, String> map = new HashMap<>();
        map.put("venture", I18NMgt.getInstance(AppContext.getContext()).getENVCountry().getCode().toLowerCase());
        map.put("buildId", "101259746");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), map);
    }


    public String utPageName(){
        return "";
    }

    public int obtainExposureContainerId(){
        return -1;
    }

    /**
     * The default returns false, which leaves back handling to the caller.
     */
    public boolean onBackPressed(){
        return false;
    }


}
