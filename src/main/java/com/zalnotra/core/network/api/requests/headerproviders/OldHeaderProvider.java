/*
 * Builds headers from the authentication set and the default cookies. When the current shop sets
 * both a user name and a password, it also adds an HTTP Basic Authorization header.
 */
package com.zalnotra.core.network.api.requests.headerproviders;

import android.text.TextUtils;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.ContextProvider;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.Credentials;

public class OldHeaderProvider implements HeaderProvider {

    @Inject
    ShopService shopService;

    public OldHeaderProvider() {
        // The ShopService must be injected here, because getHeaders reads it and would throw
        // NullPointerException if the field were still null.
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> headers = RequestHelper.getAuthHeader();

        String cookieString = RequestHelper.getDefaultCookiesAsString();

        headers.put("Cookie", cookieString);

        Shop shop = shopService.getCurrentShop();

        String httpAuthUserName = shop.getMobApiBaseAuthUserName();
        String httpAuthUserPass = shop.getMobApiBaseAuthUserPass();

        // If only one of the two is set, no Authorization header is sent.
        if (!TextUtils.isEmpty(httpAuthUserName) && !TextUtils.isEmpty(httpAuthUserPass)) {
            headers.put("Authorization", Credentials.basic(httpAuthUserName, httpAuthUserPass));
        }
        return headers;
    }
}
