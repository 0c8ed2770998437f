/*
 * Answers every ConfigService lookup with the same fixed value whatever the key: true for
 * booleans, 0 for longs and an empty string for strings. A shop configuration event passes the
 * event's shop to setVentureProperty and then calls fetch with a cache age of zero, while fetch()
 * without arguments passes CACHE_SECS.
 */
package com.zalnotra.core.configs;

import androidx.annotation.Nullable;

import com.zalnotra.core.Config;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopConfigurationChangedEvent;

@Deprecated
public class ConfigServiceFirebase implements ConfigService {
    private static final String TAG = ConfigServiceFirebase.class.getSimpleName();

    private static final String VENTURE = "Venture";
    private static final String NOT_SELECTED_VENTURE = "NONE";
    private static final String AB_TEST1 = "abtest1";
    private static final String AB_TEST2 = "abtest2";
    /**
     * In seconds, so 12 * 60 * 60 gives 43200 when Config.DEBUG is false.
     */
    private static final long CACHE_SECS = Config.DEBUG ? 30 : 12 * 60 * 60; // 30 sec or 12 hours

    public ConfigServiceFirebase(@Nullable Shop shop) {
    }

    private void initVenture(@Nullable Shop shop) {
        setVentureProperty(shop);
    }

    private void initFirebase() {
        fetch();
    }

    private void fetch() {
        fetch(CACHE_SECS);
    }

    private void forceFetch() {
        fetch(0);
    }

    /**
     * The venture property is set before fetching, and the zero cache age of forceFetch is used in
     * place of CACHE_SECS.
     */
    public void onEvent(ShopConfigurationChangedEvent event) {
        setVentureProperty(event.getShop());
        forceFetch();
    }

    private void fetch(long cacheSeconds) {
    }

    private void setVentureProperty(@Nullable Shop shop) {
    }

    @Override
    public boolean getBooleanKey(String key) {
        return true;
    }

    @Override
    public long getLongKey(String key) {
        return 0;
    }

    @Override
    public String getStringKey(String key) {
        return "";
    }
}
