/*
 * Supplies AlipayFingerprintUtils by delegating to CoreModule.provideAlipayFingerprintUtils. It
 * keeps the module reference from construction and checks each returned value for null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.alipay.AlipayFingerprintUtils;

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
public final class CoreModule_ProvideAlipayFingerprintUtilsFactory implements Factory<AlipayFingerprintUtils> {
  // The module whose provideAlipayFingerprintUtils method does the real construction. It is final
  // and set once, so every get() on this factory goes to the same module object.
  private final CoreModule module;

  public CoreModule_ProvideAlipayFingerprintUtilsFactory(CoreModule module) {
    this.module = module;
  }

  // Nothing is cached here: repeated calls invoke the module method again and may return different
  // objects.
  @Override
  public AlipayFingerprintUtils get() {
    return provideAlipayFingerprintUtils(module);
  }

  public static CoreModule_ProvideAlipayFingerprintUtilsFactory create(CoreModule module) {
    return new CoreModule_ProvideAlipayFingerprintUtilsFactory(module);
  }

  public static AlipayFingerprintUtils provideAlipayFingerprintUtils(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlipayFingerprintUtils());
  }
}
