/*
 * Fills HomePageTrackerImpl's package-visible adjustTracker field. injectMembers asks the Provider
 * for a value on each call and passes it to the static setter. The setter can also be called
 * directly with a ready tracker.
 */
package com.zalnotra.core.homepage.tracker;

import com.zalnotra.core.tracker.AdjustTracker;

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
public final class HomePageTrackerImpl_MembersInjector implements MembersInjector<HomePageTrackerImpl> {
  private final Provider<AdjustTracker> adjustTrackerProvider;

  public HomePageTrackerImpl_MembersInjector(Provider<AdjustTracker> adjustTrackerProvider) {
    this.adjustTrackerProvider = adjustTrackerProvider;
  }

  public static MembersInjector<HomePageTrackerImpl> create(
      Provider<AdjustTracker> adjustTrackerProvider) {
    return new HomePageTrackerImpl_MembersInjector(adjustTrackerProvider);
  }

  @Override
  public void injectMembers(HomePageTrackerImpl instance) {
    // Provider.get runs on every injection, so whether trackers are shared depends on the
    // provider's binding.
    injectAdjustTracker(instance, adjustTrackerProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.homepage.tracker.HomePageTrackerImpl.adjustTracker")
  public static void injectAdjustTracker(
      HomePageTrackerImpl instance, AdjustTracker adjustTracker) {
    // Direct field write, which works because the field is package-private and this class is in
    // the same package.
    instance.adjustTracker = adjustTracker;
  }
}
