/*
 * Dagger members injector for CustomerDataSource: it holds a Provider of Gson and, when
 * injectMembers is called, takes an instance from it and assigns it to the package-visible gson
 * field.
 */
package com.zalnotra.core.service.account;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata(
    
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerDataSource_MembersInjector implements MembersInjector<CustomerDataSource> {
  private final Provider<Gson> gsonProvider;

  public CustomerDataSource_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CustomerDataSource> create(Provider<Gson> gsonProvider) {
    return new CustomerDataSource_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(CustomerDataSource instance) {
    // The provider is asked on every injection, so its scoping decides whether instances are
    // shared between data sources.
    injectGson(instance, gsonProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.service.account.CustomerDataSource.gson")
  public static void injectGson(CustomerDataSource instance, Gson gson) {
    instance.gson = gson;
  }
}
