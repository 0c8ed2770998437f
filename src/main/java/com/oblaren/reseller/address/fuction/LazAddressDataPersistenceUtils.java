/*
 * Singleton that saves and loads address-list bytes in an encrypted SQLite cache belonging to the
 * laz_address_module AVFS module. The cache key combines the current country code, language subtag
 * and user id. The object is also a local broadcast receiver: sign-out and auth-error events clear
 * the remembered user id, so the next key lookup reads the id again from LazAccountProvider.
 * Building the static instance registers this receiver, so registration happens as soon as the
 * class is first loaded.
 */
package com.oblaren.reseller.address.fuction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.utils.LLog;
import com.taobao.alivfssdk.cache.AVFSCacheManager;

public class LazAddressDataPersistenceUtils  extends BroadcastReceiver {

    public static final String AUTH_ERROR = "com.oblaren.android.auth.AUTH_ERROR";
    public static final String AUTH_SUCCESS = "com.oblaren.android.auth.AUTH_SUCCESS";
    public static final String SIGN_OUT = "com.oblaren.android.auth.AUTH_SIGN_OUT";

    /**
     * Created eagerly, so init runs during class loading; LazResHelper.getContext() must already
     * return a usable context at that point.
     */
    private static LazAddressDataPersistenceUtils instance = new LazAddressDataPersistenceUtils();


    private static final String MODULE_NAME = "laz_address_module";
    private static final boolean ISENCRYPTED = true;

    private static final String TAG = LazAddressDataPersistenceUtils.class.getName();
    private String userId;
    private Context context;

    private LazAddressDataPersistenceUtils(){
        init();
    }

    /**
     * the broadcast mainly for  user login and logout and so on
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Sign-out and auth errors both set the id to "". getUserId treats that as missing, so the
        // next cache key does not use the previous user's id.
        if (TextUtils.equals(action, SIGN_OUT)) {
            setUserId("");
        } else if (TextUtils.equals(action, AUTH_SUCCESS)) {
            //we do not deal since when we querying for the value we do so



        } else if (TextUtils.equals(action, AUTH_ERROR)) {
            setUserId("");
        }
    }


    public static LazAddressDataPersistenceUtils getInstance(){
        return instance ;
    }


    public void saveLazAddressData(byte[] data){
        // The key is rebuilt on every call, so saves follow the current country, language and
        // user.
        String cacheKey = getLazAddressGlobalKey();
        LLog.d(TAG, "saveLazAddressData:" + cacheKey);
        AVFSCacheManager.getInstance()
                .cacheForModule(MODULE_NAME)
                .getSQLiteCache(ISENCRYPTED)
                .setObjectForKey(cacheKey, data);
    }

    public byte[] readLazAddressDataV2(){
        // The key is built the same way as in saveLazAddressData, so a read only finds data saved
        // under the same country, language and user.
        String cacheKey = getLazAddressGlobalKey();
        LLog.d(TAG, "readLazAddressDataV2:" + cacheKey);
        return AVFSCacheManager.getInstance()
                .cacheForModule(MODULE_NAME)
                .getSQLiteCache(ISENCRYPTED)
                .objectForKey(cacheKey, byte[].class);
    }



    /**
     * For example, country code "ID", subtag "en" and user id "123" give
     * laz_address_list_cache_data_ID_en_123.json. If the user id is null, String.format writes the
     * text "null" in its place.
     */
    private String getLazAddressGlobalKey() {
        return String.format("laz_address_list_cache_data_%s_%s_%s.json",
                I18NMgt.getInstance(context).getENVCountry().getCode(),
                I18NMgt.getInstance(context).getENVLanguage().getSubtag(),
                getUserId());
    }



    /**
     * Synchronized together with setUserId, so a broadcast that clears the id does not interleave
     * with this check-then-reload. Both null and "" trigger a fresh read from LazAccountProvider.
     */
    private synchronized String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            readUserId();
        }
        return userId;
    }

    private synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    private void readUserId() {
        LLog.d(TAG, "readUserId starts");
        // Calls the synchronized setter while getUserId already holds the lock; Java monitors are
        // reentrant, so the same thread does not block itself.
        setUserId(LazAccountProvider.getInstance().getId());
    }

    private void init(){
        context = LazResHelper.getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUTH_ERROR);
        filter.addAction(AUTH_SUCCESS);
        filter.addAction(SIGN_OUT);
        // Registers with LocalBroadcastManager, so only broadcasts sent through the same in-app
        // manager reach onReceive.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }
}
