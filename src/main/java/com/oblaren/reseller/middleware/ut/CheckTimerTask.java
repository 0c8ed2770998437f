/*
 * Timer task that, on each run, calls the listener's doCheck, but only if it was built with a
 * non-empty page name and a listener has been set.
 */
package com.oblaren.reseller.middleware.ut;

import android.text.TextUtils;

import com.oblaren.reseller.middleware.ut.view.listener.CheckListener;

import java.util.TimerTask;

public class CheckTimerTask extends TimerTask {
    private CheckListener checkListener;
    /**
     * A null or empty page name makes every run a no-op.
     */
    private String checkPageName;

    public CheckTimerTask(String pageName) {
        this.checkPageName = pageName;
    }

    /**
     * The listener can be set or replaced after scheduling; runs before it is set do nothing.
     */
    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void run() {
        doCheckJob();
    }

    public void doCheckJob() {
        if (TextUtils.isEmpty(checkPageName)) {
            return;
        }
        if (null != checkListener) {
            checkListener.doCheck();
        }
    }
}
