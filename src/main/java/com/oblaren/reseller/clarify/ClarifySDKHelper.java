/*
 * Initializes the Clarity SDK for the application, tagging the session with the stored user id, or
 * with the device utdid when that id is null or empty.
 */
package com.oblaren.reseller.clarify;

import android.text.TextUtils;

import com.oblaren.reseller.base.constants.DrzConstants;
import com.zalnotra.android.common.LazGlobal;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import java.util.Collections;

public class ClarifySDKHelper {

    public static void inject() {
        // This configuration turns SDK logging off with LogLevel.None and declares the app
        // framework as native.
        ClarityConfig config = new ClarityConfig("YOUR_CLARITY_PROJECT_ID",null, LogLevel.None,false, true, Collections.singletonList("*"),ApplicationFramework.Native);
        String userId = DrzConstants.getUserId();
        Clarity.setCustomUserId(TextUtils.isEmpty(userId)?DrzConstants.getUtdid():userId);
        Clarity.initialize(LazGlobal.sApplication, config);
    }
}
