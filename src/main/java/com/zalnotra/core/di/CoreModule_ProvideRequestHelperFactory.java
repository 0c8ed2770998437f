/*
 * Supplies RequestHelper through CoreModule.provideRequestHelper. The module, fixed at
 * construction, is asked for a new result on every get(), and null results are rejected.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.network.api.RequestHelper;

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
public final class CoreModule_ProvideRequestHelperFactory implements Factory<RequestHelper> {
  private final CoreModule module;

  public CoreModule_ProvideRequestHelperFactory(CoreModule module) {
    this.module = module;
  }

  // Each invocation repeats the module call; this factory has no cache.
  @Override
  public RequestHelper get() {
    return provideRequestHelper(module);
  }

  public static CoreModule_ProvideRequestHelperFactory create(CoreModule module) {
    return new CoreModule_ProvideRequestHelperFactory(module);
  }

  // Usable without constructing a factory. If the module method returns null, NullPointerException
  // is thrown here.
  public static RequestHelper provideRequestHelper(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestHelper());
  }
}
