/*
 * Reports login and sign-up screen views through an injected Tracker, passing itself as the page
 * object.
 */
package com.zalnotra.core.tracker;

import android.content.Context;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.tracker.constants.TrackingScreenConstant;

import javax.inject.Inject;

public class LoginTrackerImpl implements LoginTracker {

    @Inject
    Tracker tracker;

    /**
     * CoreInjector sets the tracker field here, so both track methods rely on construction having
     * completed.
     */
    public LoginTrackerImpl(Context context) {
        CoreInjector.from(context).inject(this);
    }

    @Override
    public void trackLoginView() {
        tracker.trackView("Login", TrackingScreenConstant.SCREEN_TYPE.Login_signup, this);
    }

    @Override
    public void trackSignUpView() {
        tracker.trackOpenScreen(TrackingScreenConstant.TrackerScreen.SCREEN_SIGNUP, this);
    }
}
