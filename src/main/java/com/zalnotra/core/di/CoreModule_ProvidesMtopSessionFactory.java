/*
 * Supplies the MtopSession from CoreModule.providesMtopSession, which takes no inputs. The
 * auth-service and user-service factories request this same type through providers. A null from
 * the module throws a NullPointerException in the static helper.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.auth.MtopSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesMtopSessionFactory implements Factory<MtopSession> {
  private final CoreModule module;

  public CoreModule_ProvidesMtopSessionFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Delegates on every call, so no session is kept here.
   */
  @Override
  public MtopSession get() {
    return providesMtopSession(module);
  }

  public static CoreModule_ProvidesMtopSessionFactory create(CoreModule module) {
    return new CoreModule_ProvidesMtopSessionFactory(module);
  }

  public static MtopSession providesMtopSession(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMtopSession());
  }
}
