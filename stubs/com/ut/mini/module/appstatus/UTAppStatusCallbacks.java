// Stand-in for the UT analytics SDK: activity callbacks plus the app's switches to background/foreground.
package com.ut.mini.module.appstatus;

import android.app.Application;

public interface UTAppStatusCallbacks extends Application.ActivityLifecycleCallbacks {

    void onSwitchBackground();

    void onSwitchForeground();
}
