/*
 * Dagger members injector that sets DeepLinkTracker's package-private tracker field, either from
 * its provider or through the static setter.
 */
package com.zalnotra.core.deeplink;

import com.zalnotra.core.tracker.Tracker;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeepLinkTracker_MembersInjector implements MembersInjector<DeepLinkTracker> {
  // Read once per injectMembers call rather than cached, so the provider decides whether instances
  // share one tracker.
  private final Provider<Tracker> trackerProvider;

  public DeepLinkTracker_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DeepLinkTracker> create(Provider<Tracker> trackerProvider) {
    return new DeepLinkTracker_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(DeepLinkTracker instance) {
    injectTracker(instance, trackerProvider.get());
  }

  // The annotation ties this setter to the tracker field, and callers holding a Tracker can use it
  // without a provider.
  @InjectedFieldSignature("com.zalnotra.core.deeplink.DeepLinkTracker.tracker")
  public static void injectTracker(DeepLinkTracker instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
