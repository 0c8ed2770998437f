/*
 * Fills TrackerAdapter's package-private tracker and userTrack fields from two providers. The
 * constructor or create stores the providers; injectMembers then calls get() on each and passes
 * the results to the static setters, which can also be called directly with ready instances.
 */
package com.zalnotra.android.core.tracker.adapter;

import com.zalnotra.core.tracker.Tracker;
import com.zalnotra.core.tracker.UserTrack;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackerAdapter_MembersInjector implements MembersInjector<TrackerAdapter> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<UserTrack> userTrackProvider;

  public TrackerAdapter_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<UserTrack> userTrackProvider) {
    this.trackerProvider = trackerProvider;
    this.userTrackProvider = userTrackProvider;
  }

  public static MembersInjector<TrackerAdapter> create(Provider<Tracker> trackerProvider,
      Provider<UserTrack> userTrackProvider) {
    return new TrackerAdapter_MembersInjector(trackerProvider, userTrackProvider);
  }

  @Override
  public void injectMembers(TrackerAdapter instance) {
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped.
    injectTracker(instance, trackerProvider.get());
    injectUserTrack(instance, userTrackProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes; the assignment does no
   * null check.
   */
  @InjectedFieldSignature("com.zalnotra.android.core.tracker.adapter.TrackerAdapter.tracker")
  public static void injectTracker(TrackerAdapter instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  @InjectedFieldSignature("com.zalnotra.android.core.tracker.adapter.TrackerAdapter.userTrack")
  public static void injectUserTrack(TrackerAdapter instance, UserTrack userTrack) {
    instance.userTrack = userTrack;
  }
}
