/*
 * Gathers the key/value details that crash reports carry: the selected shop's country and language
 * as English display names, the build number, branch and commit from Config, and any extra entries
 * merged in later. init stores the two services and fills the shop and build entries, so it has to
 * run before onEvent, which reads shopService again to refresh the shop entries after a
 * configuration change. getArgs hands out the live map, so every later update shows up for whoever
 * holds it.
 */
package com.zalnotra.core.utils;

import android.content.IntentFilter;

import com.zalnotra.core.Config;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopConfigurationChangedEvent;
import com.zalnotra.core.service.shop.ShopService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LazLogInfoProvider {
    private static final String ACTION_AUTH_SUCCESS = "com.zalnotra.android.auth.AUTH_SUCCESS";
    private static final String ACTION_AUTH_SIGN_OUT = "com.zalnotra.android.auth.AUTH_SIGN_OUT";

    private static final String VENTURE = "Venture";
    private static final String LANGUAGE = "Language";
    private static final String LOGIN = "Logged In";
    private static final String NUMBER_OF_ORDERS = "Number of Orders";
    private static final String NEW_APP_CUSTOMER = "New App Customer";
    private static final String BUILD_NUMBER = "Build Number";
    private static final String BUILD_BRANCH = "Vcs Branch";
    private static final String BUILD_VCS_SHA = "Vcs Commit";

    private static final String UNKNOWN = "Unknown";

    /**
     * Keyed by the label constants below plus any keys from updateLogData; writing an existing key
     * replaces its value.
     */
    private final Map<String, Object> args;
    private ShopService shopService;
    private CustomerAccountService customerAccountService;

    public LazLogInfoProvider() {
        args = new HashMap<>();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_AUTH_SUCCESS);
        intentFilter.addAction(ACTION_AUTH_SIGN_OUT);
    }

    public void init(CustomerAccountService customerAccountService, ShopService shopService) {
        this.customerAccountService = customerAccountService;
        this.shopService = shopService;
        updateShopInformation();
        updateBuildDetails();
    }

    /**
     * putAll overwrites matching keys, so extra data can replace the venture, language or build
     * entries; a null map throws NullPointerException.
     */
    void updateLogData(Map<String, Object> extraArgs) {
        args.putAll(extraArgs);
    }

    /**
     * Returns the internal map itself, so callers see later updates and anything they put into it
     * lands here too.
     */
    public Map<String, Object> getArgs() {
        return args;
    }

    public void onEvent(ShopConfigurationChangedEvent event) {
        updateShopInformation();
    }

    /**
     * Both values start as "Unknown" and change only when a shop is selected; language also stays
     * "Unknown" when the shop has no selected language. Example: a country code of "SG" builds
     * Locale("", "SG"), whose US display country is "Singapore".
     */
    private void updateShopInformation() {
        String venture = UNKNOWN;
        String language = UNKNOWN;

        if (shopService.isShopSelected()) {
            Shop shop = shopService.getCurrentShop();
            venture = new Locale("", shop.getCountryCode().toString())
                .getDisplayCountry(Locale.US);

            if (shop.getSelectedLanguage() != null) {
                language = shop.getSelectedLanguage()
                    .getLocale()
                    .getDisplayLanguage(Locale.US);
            }
        }

        args.put(VENTURE, venture);
        args.put(LANGUAGE, language);
    }

    /**
     * Build values are copied from Config once, during init.
     */
    private void updateBuildDetails() {
        args.put(BUILD_NUMBER, Config.LAZADA_AUTOMATION_BUILD_NUMBER);
        args.put(BUILD_BRANCH, Config.LAZADA_VCS_BUILD_BRANCH);
        args.put(BUILD_VCS_SHA, Config.LAZADA_VCS_SHA_NUMBER);
    }
}
