package com.oblaren.reseller.onboarding;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.view.newcomer.DrzNewcomerSloganView;
import com.tencent.mmkv.MMKV;

/**
 * Shows the newcomer guide once: the first time the home feed refreshes while the page is visible.
 * "has_show_onboard_guide" in the default MMKV store records that it was shown (the debug screen
 * clears it).
 */
public class NewcomerManager {

    private static final String KEY_HAS_SHOW_ONBOARD_GUIDE = "has_show_onboard_guide";

    private static volatile NewcomerManager sInstance;

    private NewcomerManager() {
    }

    public static NewcomerManager getInstance() {
        if (sInstance == null) {
            synchronized (NewcomerManager.class) {
                if (sInstance == null) {
                    sInstance = new NewcomerManager();
                }
            }
        }
        return sInstance;
    }

    public void triggerOnBoardingGuide(final RecyclerView recyclerView, Activity activity, final IGetPageStatusListener listener) {
        if (activity == null || activity.isFinishing() || listener == null || listener.isHidden()) {
            return;
        }
        if (MMKV.defaultMMKV().getBoolean(KEY_HAS_SHOW_ONBOARD_GUIDE, false)) {
            return;
        }
        MMKV.defaultMMKV().putBoolean(KEY_HAS_SHOW_ONBOARD_GUIDE, true);

        final Dialog dialog = new Dialog(activity);
        DrzNewcomerSloganView sloganView = new DrzNewcomerSloganView(activity);
        sloganView.setGuideActionListener(() -> {
            dialog.dismiss();
            listener.selectHomeTab();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        });
        dialog.setContentView(sloganView);
        dialog.show();
    }
}
