/*
 * Supplies a CurrencyFormatter by calling CoreModule.provideCurrencyFormatter with no other
 * inputs. Within this document, that formatter is the argument
 * CoreModule_ProvideAdjustTrackerWrapperFactory needs.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideCurrencyFormatterFactory implements Factory<CurrencyFormatter> {
  // The only state the factory holds; it is final, so every call reaches the same module.
  private final CoreModule module;

  public CoreModule_ProvideCurrencyFormatterFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CurrencyFormatter get() {
    return provideCurrencyFormatter(module);
  }

  public static CoreModule_ProvideCurrencyFormatterFactory create(CoreModule module) {
    return new CoreModule_ProvideCurrencyFormatterFactory(module);
  }

  // Static form of the provision used by get(). It adds only the null check, throwing
  // NullPointerException if the module yields null.
  public static CurrencyFormatter provideCurrencyFormatter(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrencyFormatter());
  }
}
