/*
 * Base WebView client that answers HTTP auth challenges with the current shop's stored basic-auth
 * credentials and sends TLS certificate errors either to a confirmation dialog or to cancellation.
 * The constructor fills shopService by injection before any callback can run, and each auth
 * challenge reads the shop at the moment it arrives.
 */
package com.zalnotra.core.web;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.SSLErrorUtils;

import javax.inject.Inject;

public abstract class AuthenticationWebViewClient extends WebViewClient {

  @Inject ShopService shopService;

  /**
   * Injection runs during construction, so subclasses see shopService already set when the WebView
   * starts calling back.
   */
  protected AuthenticationWebViewClient() {
    CoreInjector.from(ContextProvider.INSTANCE).inject(this);
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView view, @NonNull HttpAuthHandler handler, String host, String realm) {
    Shop shop = shopService.getCurrentShop();
    String userName = shop.getMobApiBaseAuthUserName();
    String userPass = shop.getMobApiBaseAuthUserPass();
    // Both name and password must be non-empty; if either is null or empty the challenge is
    // cancelled rather than answered with partial credentials.
    boolean handlerValid = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPass);
    if (handlerValid) {
      shop = shopService.getCurrentShop();
      handler.proceed(shop.getMobApiBaseAuthUserName(), shop.getMobApiBaseAuthUserPass());
    } else {
      handler.cancel();
    }
  }

  @Override
  public void onReceivedSslError(WebView view, @NonNull final SslErrorHandler handler, final SslError error) {
    try {
      // When the dialog is not allowed the error is cancelled at once; otherwise the handler stays
      // pending until the user picks continue or cancel in the dialog.
      if (SSLErrorUtils.openSSLErrorDialog()) {
        SSLErrorUtils.showSSLErrorDialog(view.getUrl(), error, view.getContext(), new SSLErrorUtils.OnSSLErrorListener() {
          public void onContinue() {
            handler.proceed();
          }

          public void onCancel() {
            handler.cancel();
          }
        });
      } else {
        handler.cancel();
      }
    } catch (Throwable throwable) { }
  }
}
