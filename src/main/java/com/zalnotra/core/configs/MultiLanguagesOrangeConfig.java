/*
 * Keeps, in mCurConfigs, a JSON text that maps URL prefixes to a multi-language flag; one lazily
 * created instance shares it across all its methods. init reads the text from OrangeConfig with
 * delayed retries. Each read may reset the saved country and language and restart the process when
 * the current shop stops being bilingual. isMultiLanguagesEnabled first syncs mCurConfigs with a
 * SharedPreferences copy, then reads the flag for the prefix.
 */
package com.zalnotra.core.configs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.CountryAndLngSaveUtils;
import com.taobao.orange.OrangeConfig;

import javax.inject.Inject;

import org.json.JSONObject;

public class MultiLanguagesOrangeConfig implements MultiLanguagesConfig {
    private static final String TAG = "MultiLangOrangeConfig";

    private static final String MULTI_LANGUAGES_NAME_SPACE = "lazada_multi_languages_config";
    private static final String MULTI_LANGUAGES_PATH = "enabled";
    private static final String SP_KEY_MULTI_LANGUAGES_KEY = "sp_key_multi_languages_key";
    private static final int MULTI_LANGUAGES_ENABLED = 1;
    /**
     * Each key maps to "1", so those prefixes read as enabled when nothing else has been loaded.
     */
    private static final String DEFAULT_CONFIG = "{\"my\":\"1\", \"id\":\"1\",  \"default\":\"1\"}";

    private String mCurConfigs = DEFAULT_CONFIG;
    /**
     * Set once OrangeConfig returns a non-null value and never cleared.
     */
    private boolean mIsFetched = false;

    @Inject
    ShopService shopService;

    private MultiLanguagesOrangeConfig() {
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    /**
     * The holder class is initialized on the first call, so the instance and its injection are
     * created then, and only once by JVM class-initialization rules.
     */
    static MultiLanguagesOrangeConfig getInstance() {
        return MultiLanguagesOrangeConfigHolder.INSTANCE;
    }

    @Override
    public void init() {
        // A false result also comes from any exception, which triggers the same retries.
        boolean isChanged = updateOrangeConfigs();

        // retry twice while the remote config still equals the default one
        if (!isChanged) {
            TaskExecutor.postDelay(new Runnable() {
                @Override
                public void run() {
                    boolean isChanged = updateOrangeConfigs();
                    if (!isChanged) {
                        TaskExecutor.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                updateOrangeConfigs();
                            }
                        }, 8 * 1000);
                    }
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void fetchMultiLanguagesConfig() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LazGlobal.sApplication);
            // Two directions. While nothing has been fetched and the in-memory config is the default,
            // the stored one is loaded, or the default if none is stored. Otherwise the in-memory
            // config is written out when it differs from the stored one.
            synchronized (this) {
                // If the stored value is missing or equals the default, this branch runs on every
                // call. Once a non-default value is loaded, later calls take the write branch and
                // find nothing new to write.
                if (!mIsFetched && mCurConfigs.equals(DEFAULT_CONFIG)) {
                    mCurConfigs = sharedPreferences.getString(SP_KEY_MULTI_LANGUAGES_KEY, DEFAULT_CONFIG);
                    Log.i(TAG, "cur config equals default config, now :" + mCurConfigs);
                } else if (sharedPreferences != null) {
                    String curConfig = sharedPreferences.getString(SP_KEY_MULTI_LANGUAGES_KEY, DEFAULT_CONFIG);

                    if (curConfig == null || !curConfig.equals(mCurConfigs)) {
                        // commit writes synchronously while the lock is held. For example, new
                        // text stored by updateOrangeConfigs is saved on the next call once
                        // mIsFetched is true.
                        sharedPreferences.edit().putString(SP_KEY_MULTI_LANGUAGES_KEY, mCurConfigs).commit();
                        Log.i(TAG, "curconfig is defferent  default config, " +
                                "save config:" + curConfig + " cur configs:" + mCurConfigs);
                    }
                }

            }
        } catch (Exception e) {
            LLog.e(TAG, " fetch config error:", e);
        }
    }

    @Override
    public boolean isMultiLanguagesEnabled(@NonNull String urlPrefix) {
        // Stays true for a missing or JSON-null key, unparseable text or a non-numeric value.
        // Example: with DEFAULT_CONFIG, prefix "my" holds "1" and getInt converts it to 1, so the
        // result is true; a value of "0" would give false.
        boolean bRet = true;
        try {
            fetchMultiLanguagesConfig();
            JSONObject json = new JSONObject(mCurConfigs);
            if (!json.isNull(urlPrefix)) {
                bRet = json.getInt(urlPrefix) == MULTI_LANGUAGES_ENABLED;
            }
        } catch (Exception e) {
            LLog.e(TAG, "exception:", e);
        }
        return bRet;
    }

    private boolean updateOrangeConfigs() {
        boolean bRet = false;
        try {
            String fetched = OrangeConfig.getInstance().getConfig(MULTI_LANGUAGES_NAME_SPACE,
                    MULTI_LANGUAGES_PATH, null);
            // A null from OrangeConfig falls back to the default and leaves mIsFetched unchanged.
            String config = fetched != null ? fetched : DEFAULT_CONFIG;
            // The shop is read before and after mCurConfigs changes so that its bilingual flag can
            // be compared across the update.
            Shop shopBeforeChange = shopService.getCurrentShop();
            int shopIdBeforeChange = shopBeforeChange.getId();
            boolean isShopBilingualBeforeChange = shopBeforeChange.isBilingual();

            mCurConfigs = config;
            if (fetched != null) {
                mIsFetched = true;
            }
            Log.i(TAG, "on configupdate configs:" + mCurConfigs);
            Shop shopAfterChange = shopService.getCurrentShop();
            // Only the same shop turning from bilingual to not bilingual triggers a reset; a shop
            // switch between the two reads does nothing.
            if (shopIdBeforeChange == shopAfterChange.getId()
                    && isShopBilingualBeforeChange && !shopAfterChange.isBilingual()) {
                handleResetDefaultLanguage(shopAfterChange);
            }

            // A fetched value equal to DEFAULT_CONFIG sets mIsFetched yet returns false, so init
            // still retries.
            bRet = !config.equals(DEFAULT_CONFIG);
        } catch (Exception e) {
            Log.e(TAG, "register orange:", e);
        }
        return bRet;
    }

    private void handleResetDefaultLanguage(@NonNull Shop shopAfterChange) {
        if (!shopService.isShopSelected()) {
            return;
        }

        Shop shop = shopService.findShop(shopAfterChange.getCountryCodeName());
        // An empty language list throws here, and updateOrangeConfigs catches it before any
        // relaunch.
        String lngCode = shop.getLanguages().get(0).getLocale().getLanguage();

        Log.i(TAG, "handle reset default lang, country:" + shopAfterChange.getCountryCodeName()
                + " lng code:" + lngCode);

        // Saving must come before relaunchApp, which ends this process.
        CountryAndLngSaveUtils.saveCountryAndLng(shopAfterChange.getCountryCode().toString()
                , lngCode, shopService);
        relaunchApp();
    }

    private void relaunchApp() {
        try {
            Intent mStartActivity = LazGlobal.sApplication.getPackageManager()
                    .getLaunchIntentForPackage(LazGlobal.sApplication.getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LazGlobal.sApplication.startActivity(mStartActivity);
            Log.i(TAG, "relaunch app success");
            // The process is killed only after startActivity. A failure before that point, such as
            // a null launch intent, is caught and the process keeps running.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable e) {
            LLog.e(TAG, "relaunch app error:", e);
        }
    }

    private static class MultiLanguagesOrangeConfigHolder extends MultiLanguagesOrangeConfig {
        private static final MultiLanguagesOrangeConfig INSTANCE = new MultiLanguagesOrangeConfigHolder();
    }
}
