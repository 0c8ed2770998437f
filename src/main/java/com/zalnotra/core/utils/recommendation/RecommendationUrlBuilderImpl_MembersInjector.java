/*
 * Assigns the three injected service fields of RecommendationUrlBuilderImpl from providers. An
 * instance holds one provider per field. injectMembers asks each provider for a value at call time
 * and writes it through the matching static setter. The builder's constructor must call this
 * before it reads those fields.
 */
package com.zalnotra.core.utils.recommendation;

import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.AppUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
@DaggerGenerated
@QualifierMetadata
public final class RecommendationUrlBuilderImpl_MembersInjector
    implements MembersInjector<RecommendationUrlBuilderImpl> {
  /**
   * Providers are stored rather than values, and each injectMembers call invokes get again, so
   * what two injected instances receive depends on each provider's binding.
   */
  private final Provider<CustomerAccountService> customerAccountServiceProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<ShopService> shopServiceProvider;

  public RecommendationUrlBuilderImpl_MembersInjector(
      Provider<CustomerAccountService> customerAccountServiceProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<ShopService> shopServiceProvider) {
    this.customerAccountServiceProvider = customerAccountServiceProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.shopServiceProvider = shopServiceProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<RecommendationUrlBuilderImpl> create(
      Provider<CustomerAccountService> customerAccountServiceProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<ShopService> shopServiceProvider) {
    return new RecommendationUrlBuilderImpl_MembersInjector(
        customerAccountServiceProvider, appUtilsProvider, shopServiceProvider);
  }

  @Override
  public void injectMembers(RecommendationUrlBuilderImpl instance) {
    // Fields are written in a fixed order: account service, app utils, shop service. Nothing reads
    // them between the writes, so the order does not change the result.
    injectCustomerAccountService(instance, customerAccountServiceProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
    injectShopService(instance, shopServiceProvider.get());
  }

  /**
   * These direct field writes work only because the target fields are package-private and in the
   * same package; making them private would break these setters.
   */
  @InjectedFieldSignature(
      "com.zalnotra.core.utils.recommendation.RecommendationUrlBuilderImpl.customerAccountService")
  public static void injectCustomerAccountService(
      RecommendationUrlBuilderImpl instance, CustomerAccountService customerAccountService) {
    instance.customerAccountService = customerAccountService;
  }

  @InjectedFieldSignature(
      "com.zalnotra.core.utils.recommendation.RecommendationUrlBuilderImpl.appUtils")
  public static void injectAppUtils(RecommendationUrlBuilderImpl instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  @InjectedFieldSignature(
      "com.zalnotra.core.utils.recommendation.RecommendationUrlBuilderImpl.shopService")
  public static void injectShopService(
      RecommendationUrlBuilderImpl instance, ShopService shopService) {
    instance.shopService = shopService;
  }
}
