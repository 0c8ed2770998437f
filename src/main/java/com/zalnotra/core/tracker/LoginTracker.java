/*
 * Contract for reporting that the login or the sign-up screen was shown.
 */
package com.zalnotra.core.tracker;

public interface LoginTracker {

    void trackLoginView();

    void trackSignUpView();

}
