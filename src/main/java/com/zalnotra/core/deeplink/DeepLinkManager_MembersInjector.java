/*
 * Dagger members injector that fills DeepLinkManager's package-private parser field from a
 * provider, either through injectMembers or the static setter.
 */
package com.zalnotra.core.deeplink;

import com.zalnotra.core.deeplink.parser.DeepLinkParser;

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
public final class DeepLinkManager_MembersInjector implements MembersInjector<DeepLinkManager> {
  // Queried on each injectMembers call, so each instance gets whatever the provider returns at
  // that moment.
  private final Provider<DeepLinkParser> parserProvider;

  public DeepLinkManager_MembersInjector(Provider<DeepLinkParser> parserProvider) {
    this.parserProvider = parserProvider;
  }

  public static MembersInjector<DeepLinkManager> create(Provider<DeepLinkParser> parserProvider) {
    return new DeepLinkManager_MembersInjector(parserProvider);
  }

  @Override
  public void injectMembers(DeepLinkManager instance) {
    injectParser(instance, parserProvider.get());
  }

  // Static, so a caller already holding a parser can set the field without a provider; the
  // annotation names the field this method writes.
  @InjectedFieldSignature("com.zalnotra.core.deeplink.DeepLinkManager.parser")
  public static void injectParser(DeepLinkManager instance, DeepLinkParser parser) {
    instance.parser = parser;
  }
}
