// Stand-in for the APM SDK: listener types of launch, page and app events.
package com.taobao.application.common;

public interface Apm {

    interface OnAppLaunchListener {
        /** type 0 = cold, 1 = hot launch; event 0 = draw start, 1 = visible, 2 = interactive, 4 = completed. */
        void onLaunchChanged(int type, int event);
    }

    interface OnPageListener {
        /** event 0 = created, 1 = draw start, 2 = visible, 3 = interactive. */
        void onPageChanged(String pageName, int event, long time);
    }

    interface OnApmEventListener extends IApmEventListener {
    }
}
