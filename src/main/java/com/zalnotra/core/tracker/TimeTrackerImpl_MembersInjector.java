/*
 * Sets the tracker field of a TimeTrackerImpl. create or the constructor keeps a Tracker provider,
 * and injectMembers takes one value from it per call. That value is written through the static
 * injectTracker, which can also be called directly with a Tracker already at hand.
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
public final class TimeTrackerImpl_MembersInjector implements MembersInjector<TimeTrackerImpl> {
  private final Provider<Tracker> trackerProvider;

  public TimeTrackerImpl_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<TimeTrackerImpl> create(Provider<Tracker> trackerProvider) {
    return new TimeTrackerImpl_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(TimeTrackerImpl instance) {
    // The value is fetched at each injection rather than stored in this injector.
    injectTracker(instance, trackerProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.TimeTrackerImpl.tracker")
  public static void injectTracker(TimeTrackerImpl instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
