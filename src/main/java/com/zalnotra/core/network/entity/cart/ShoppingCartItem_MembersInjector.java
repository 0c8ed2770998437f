/*
 * Writes a CurrencyFormatter into ShoppingCartItem for Dagger. Each injectMembers call asks the
 * held provider for a formatter and assigns it directly to the field, so that field must stay
 * non-private.
 */
package com.zalnotra.core.network.entity.cart;

import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ShoppingCartItem_MembersInjector implements MembersInjector<ShoppingCartItem> {
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public ShoppingCartItem_MembersInjector(Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static MembersInjector<ShoppingCartItem> create(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new ShoppingCartItem_MembersInjector(currencyFormatterProvider);
  }

  @Override
  public void injectMembers(ShoppingCartItem instance) {
    // Does a fresh provider lookup for each instance; whether every item gets the same formatter
    // depends on the provider's binding.
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.network.entity.cart.ShoppingCartItem.currencyFormatter")
  public static void injectCurrencyFormatter(ShoppingCartItem instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }
}
