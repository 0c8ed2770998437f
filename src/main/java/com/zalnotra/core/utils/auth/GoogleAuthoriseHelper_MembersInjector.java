/*
 * Fills the authService field of a GoogleAuthoriseHelper from a Provider. injectMembers fetches an
 * AuthService from the provider on each call and hands it to the static injectAuthService, which
 * assigns the package-private field directly. That direct assignment requires this class to share
 * the helper's package.
 */
package com.zalnotra.core.utils.auth;

import com.zalnotra.core.service.auth.AuthService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class GoogleAuthoriseHelper_MembersInjector implements MembersInjector<GoogleAuthoriseHelper> {
  /**
   * Asked for a fresh value on each injectMembers call.
   */
  private final Provider<AuthService> authServiceProvider;

  public GoogleAuthoriseHelper_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<GoogleAuthoriseHelper> create(
      Provider<AuthService> authServiceProvider) {
    return new GoogleAuthoriseHelper_MembersInjector(authServiceProvider);
  }

  @Override
  public void injectMembers(GoogleAuthoriseHelper instance) {
    injectAuthService(instance, authServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.utils.auth.GoogleAuthoriseHelper.authService")
  public static void injectAuthService(GoogleAuthoriseHelper instance, AuthService authService) {
    instance.authService = authService;
  }
}
