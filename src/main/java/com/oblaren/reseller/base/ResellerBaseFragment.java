/*
 * Reports the fragment as a UT page on every resume. If utPageName is non-empty, it first ends the
 * page the host activity is currently reporting, then opens this page without the skip check, and
 * then calls the modifyPageProperties hook.
 */
package com.oblaren.reseller.base;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ut.mini.UTAnalytics;

public class ResellerBaseFragment extends Fragment {



    @Override
    public void onResume() {
        super.onResume();
        utPageEntry();
    }



    /**
     * UT 页面入栈操作
     */
    private void utPageEntry(){
        if (!TextUtils.isEmpty(utPageName())){
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), utPageName());
            modifyPageProperties();
        }
    }

    private void utPageOut(){
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
    }


    public void modifyPageProperties(){
    }


    public String utPageName(){
        return "";
    }
}
