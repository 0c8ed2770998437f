// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat;

import com.taobao.phenix.intf.Phenix;

/** Sizes the loader's thread pool: more threads when the central scheduler is wanted. */
public class TBScheduler4Phenix {
    public static void setupScheduler(boolean useCentralScheduler, boolean useNetworkQuality) {
        Phenix.instance().schedulerBuilder().maxRunning(useCentralScheduler ? 4 : 3);
    }
}
