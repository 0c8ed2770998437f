/*
 * Provides DeepLinkParser through CoreModule.provideDeeplinkParser. The module is fixed at
 * construction, and every result is checked for null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.deeplink.parser.DeepLinkParser;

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
public final class CoreModule_ProvideDeeplinkParserFactory implements Factory<DeepLinkParser> {
  private final CoreModule module;

  public CoreModule_ProvideDeeplinkParserFactory(CoreModule module) {
    this.module = module;
  }

  // Each call goes back to the module; no parser is stored in the factory.
  @Override
  public DeepLinkParser get() {
    return provideDeeplinkParser(module);
  }

  public static CoreModule_ProvideDeeplinkParserFactory create(CoreModule module) {
    return new CoreModule_ProvideDeeplinkParserFactory(module);
  }

  // Callable without a factory. If the module method returns null, a NullPointerException is
  // thrown here instead of a null parser reaching its users.
  public static DeepLinkParser provideDeeplinkParser(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeeplinkParser());
  }
}
