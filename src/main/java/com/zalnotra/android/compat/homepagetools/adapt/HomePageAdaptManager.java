/*
 * Holds one shared flag recording that the country or language changed. Setting it to true sends a
 * local broadcast with the action string through LocalBroadcastManager on LazGlobal.sApplication,
 * so LazGlobal.init must have run first.
 */
package com.zalnotra.android.compat.homepagetools.adapt;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnotra.android.common.LazGlobal;

public class HomePageAdaptManager {

    public final static String ACTION_CHANGE_LANGUAGE_OR_COUNTRY = "com.oblaren.android.CHANGE_LANGUAGE_COUNTRY";

    private boolean countryOrLanChange = false;

    public static HomePageAdaptManager instance() {
        return SINGLE_HOLDER.INSTANCE;
    }

    public boolean isCountryOrLanChange() {
        return countryOrLanChange;
    }

    public void setCountryOrLanChange(boolean countryOrLanChange) {
        this.countryOrLanChange = countryOrLanChange;

        // Clearing the flag sends nothing, so receivers hear only about changes.
        if (countryOrLanChange) {
            Intent intent = new Intent(ACTION_CHANGE_LANGUAGE_OR_COUNTRY);
            LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
        }
    }

    private static final class SINGLE_HOLDER {
        public static final HomePageAdaptManager INSTANCE = new HomePageAdaptManager();
    }
}
