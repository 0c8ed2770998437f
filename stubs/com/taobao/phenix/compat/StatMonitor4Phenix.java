// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat;

import android.app.Application;

import com.taobao.phenix.compat.stat.NavigationLifecycleObserver;
import com.taobao.phenix.compat.stat.NetworkAnalyzer;
import com.taobao.phenix.compat.stat.NetworkAnalyzerExtra;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;
import com.taobao.phenix.intf.Phenix;

/** Installs a flow monitor on the loader and lets the navigation observer follow the activities. */
public class StatMonitor4Phenix {
    public static void setupFlowMonitor(Application application, NetworkAnalyzer analyzer, int policy,
                                        NetworkAnalyzerExtra extra) {
        TBImageFlowMonitor monitor = new TBImageFlowMonitor(policy, analyzer);
        monitor.setNetworkAnalyzerExtra(extra);
        monitor.setNavigationInfoObtainer(NavigationLifecycleObserver.getInstance());
        application.registerActivityLifecycleCallbacks(NavigationLifecycleObserver.getInstance());
        Phenix.instance().setImageFlowMonitor(monitor);
    }
}
