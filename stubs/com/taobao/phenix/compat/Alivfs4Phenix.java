// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat;

import com.taobao.phenix.intf.Phenix;

/** Turns on the loader's disk cache (files under the app's cache dir). */
public class Alivfs4Phenix {
    public static void setupDiskCache() {
        Phenix.instance().setDiskCacheEnabled(true);
    }
}
