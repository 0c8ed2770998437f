/*
 * Holds one lazily created, process-wide Mtop instance. initMtop creates it under a lock with
 * double-checked locking on a volatile field. If the instance is still absent, getMtopInstance
 * asks the registered LazMtopInitListener to create it before returning it.
 */
package com.zalnotra.android.compat.network;

import android.util.Log;

import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.common.LazGlobal;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class LazMtop {

    private static volatile Mtop mtopInstance;
    private static LazMtopInitListener mLazMtopInitListener;

    public static void registerMtopInitListener(LazMtopInitListener listener) {
        mLazMtopInitListener = listener;
    }

    public static void initMtop(EnvModeEnum envModeEnum) {
        Log.i("init_task", "initMtop--" + mtopInstance);
        if (mtopInstance == null) {
            synchronized (LazMtopClient.class) {
                if (mtopInstance == null) {
                    mtopInstance = Mtop.instance("INNER", LazGlobal.sApplication, ConfigEnv.TTID);
                    // The environment mode is applied only at creation; later initMtop calls with
                    // another mode change nothing.
                    mtopInstance.switchEnvMode(envModeEnum);
                }
            }
        }
    }

    public static Mtop getMtopInstance() {
        Log.i("init_task", "getMtopInstance--" + mtopInstance);
        if (mtopInstance == null) {
            if (mLazMtopInitListener != null) {
                mLazMtopInitListener.forceInitMtop();
            }
        }

        if (!mtopInstance.isInited()) {
            // Polls checkMtopSDKInit at most three times, stopping as soon as it reports true,
            // with no wait between checks.
            for (int i = 0; !mtopInstance.checkMtopSDKInit() && i < 3; ++i) {

            }
            Log.i("init_task", "mtop init succeed : " + mtopInstance.isInited());
        }

        return mtopInstance;
    }

}
