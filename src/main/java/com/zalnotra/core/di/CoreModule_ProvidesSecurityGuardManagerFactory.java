/*
 * Hands out the SecurityGuardManager that CoreModule.providesSecurityGuardManager returns. It is
 * the only binding in these factories whose type comes from outside the com.zalnotra packages. The
 * factory stores just the module, and both get() and the static helper call it and reject a null
 * result.
 */
package com.zalnotra.core.di;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesSecurityGuardManagerFactory
    implements Factory<SecurityGuardManager> {
  private final CoreModule module;

  public CoreModule_ProvidesSecurityGuardManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SecurityGuardManager get() {
    return providesSecurityGuardManager(module);
  }

  public static CoreModule_ProvidesSecurityGuardManagerFactory create(CoreModule module) {
    return new CoreModule_ProvidesSecurityGuardManagerFactory(module);
  }

  /**
   * Can be used without a factory instance when the module is already at hand.
   */
  public static SecurityGuardManager providesSecurityGuardManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSecurityGuardManager());
  }
}
