/*
 * Sets the tracker field of a LoginTrackerImpl. The constructor or create stores a Tracker
 * provider, and injectMembers takes one value from it per call. That value goes to the static
 * injectTracker, which writes the non-private field directly and can also be called with an
 * existing Tracker.
 */
package com.zalnotra.core.tracker;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginTrackerImpl_MembersInjector implements MembersInjector<LoginTrackerImpl> {
  private final Provider<Tracker> trackerProvider;

  public LoginTrackerImpl_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<LoginTrackerImpl> create(Provider<Tracker> trackerProvider) {
    return new LoginTrackerImpl_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(LoginTrackerImpl instance) {
    // get() is called on every injection, and nothing is cached here.
    injectTracker(instance, trackerProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.LoginTrackerImpl.tracker")
  public static void injectTracker(LoginTrackerImpl instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
