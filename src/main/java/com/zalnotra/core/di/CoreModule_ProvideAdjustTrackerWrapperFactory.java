/*
 * Builds an AdjustTrackerWrapper from CoreModule, using a CurrencyFormatter taken from an injected
 * provider. The formatter is resolved each time get() runs rather than at construction, then
 * passed into the module method, whose result must be non-null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.utils.AdjustTrackerWrapper;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideAdjustTrackerWrapperFactory implements Factory<AdjustTrackerWrapper> {
  private final CoreModule module;

  // Supplies the formatter argument. It is held as a Provider so that no formatter is requested
  // until get() is called.
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public CoreModule_ProvideAdjustTrackerWrapperFactory(CoreModule module,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.module = module;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public AdjustTrackerWrapper get() {
    // Calls currencyFormatterProvider.get() once per get(), so each wrapper receives whatever
    // formatter that provider returns at that moment; a null wrapper from the module then raises
    // NullPointerException.
    return provideAdjustTrackerWrapper(module, currencyFormatterProvider.get());
  }

  public static CoreModule_ProvideAdjustTrackerWrapperFactory create(CoreModule module,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new CoreModule_ProvideAdjustTrackerWrapperFactory(module, currencyFormatterProvider);
  }

  public static AdjustTrackerWrapper provideAdjustTrackerWrapper(CoreModule instance,
      CurrencyFormatter currencyFormatter) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdjustTrackerWrapper(currencyFormatter));
  }
}
