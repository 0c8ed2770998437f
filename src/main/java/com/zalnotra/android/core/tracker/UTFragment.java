/*
 * Fragment base that reports itself to the UT default tracker as a page. On resume it ends any
 * page recorded for the host activity and opens one under pageName; on pause it attaches the SPM
 * segment and any extra parameters. Set the screen and parameters before the fragment pauses.
 */
package com.zalnotra.android.core.tracker;

import androidx.fragment.app.Fragment;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class UTFragment extends Fragment {
    private HashMap<String, String> screenParams;
    private String spmb;
    private String pageName;
    private APlusScreenConstant.TrackerScreen trackerScreen = APlusScreenConstant.TrackerScreen.SCREEN_OTHER;

    public void setAplusTrackerScreen(APlusScreenConstant.TrackerScreen screen) {
        trackerScreen = screen;
        // Forwards the SPM_B constant's name, e.g. SCREEN_HOME_PAGE gives pageName "page_home" and
        // spmb "home".
        setAplusTrackerScreen(screen.getScreenName(), screen.getScreenType().name());
    }

    public void setAplusTrackerScreen(String pageName, String spmb) {
        this.pageName = pageName;
        this.spmb = spmb;
    }

    @Override
    public void onResume() {
        super.onResume();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        UTTrackUtil.updatePageProperties(spmb, getActivity(), screenParams);
    }

    public void updatePageProperties(HashMap<String, String> screenParams){
        this.screenParams = screenParams;
    }

}
