/*
 * Initializes the Dinamic engine, registers the custom image, prompt-image and text view
 * constructors and the laClick and laExposure event handlers with the shared DRegisterCenter, then
 * initializes LazadaDinamicX. Each registration sits in its own try block, so a failed one is
 * logged and the rest still run. The inited flag is set only at the very end; once it is true,
 * later calls return at once, and isInited reports whether setup has completed.
 */
package com.zalnotra.android.dinamic;

import android.content.Context;
import android.util.Log;

import com.zalnotra.android.dinamic.constructor.LAImageViewConstructor;
import com.zalnotra.android.dinamic.constructor.LAImageViewWithPromptConstructor;
import com.zalnotra.android.dinamic.constructor.LATextViewConstructor;
import com.zalnotra.android.dinamic.event.LAClickEventHandler;
import com.zalnotra.android.dinamic.event.LAUserTrackEventHandler;
import com.zalnotra.android.dinamicx.LazadaDinamicX;
import com.zalnotra.android.utils.LLog;
import com.taobao.android.dinamic.DRegisterCenter;
import com.taobao.android.dinamic.Dinamic;

/**
 * Lazada dinamic config
 */

public class LazadaDinamic {

    private static boolean inited = false;
    private static final String TAG = "LazadaDinamic";

    /**
     * 注册组件
     */
    public static void initDinamic(Context app, boolean debug) {
        if (inited) {
            return;
        }
        Dinamic.init(app, debug);

        // These name strings are the keys DRegisterCenter stores each constructor under, and the
        // event names below likewise key the handlers, so they must stay unchanged for templates
        // that use them.
        try {
            DRegisterCenter.shareCenter().registerViewConstructor("LAImageView", new LAImageViewConstructor());
        } catch (Exception e) {
            LLog.e(TAG, "registerView LAImageView failed", e);
        }
        try {
            DRegisterCenter.shareCenter().registerViewConstructor("LATextView", new LATextViewConstructor());
        } catch (Exception e) {
            LLog.e(TAG, "register LATextView failed ", e);
        }
        try {
            Log.e(TAG, "initDinamic: register LAImageViewWithPrompt : ");
            DRegisterCenter.shareCenter().registerViewConstructor("LAImageViewWithPrompt", new LAImageViewWithPromptConstructor());
        } catch (Exception e) {
            LLog.e(TAG, "register LAImageViewWithPromptConstructor failed ", e);
        }
        try {
            DRegisterCenter.shareCenter().registerEventHandler("laClick", new LAClickEventHandler());
        } catch (Exception e) {
            LLog.e(TAG, "initDinamic: register laClick failed : " + e);
        }
        try {
            DRegisterCenter.shareCenter().registerEventHandler("laExposure", new LAUserTrackEventHandler());
        } catch (Exception e) {
            LLog.e(TAG, "initDinamic: register laExposure failed : " + e);
        }

        LazadaDinamicX.init();

        // Set last, so an exception from Dinamic.init or LazadaDinamicX.init leaves it false and a
        // later call runs the whole setup again, registrations included.
        inited = true;
    }


    public static boolean isInited() {
        return inited;
    }
}
