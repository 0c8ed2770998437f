/*
 * Keeps the wallet entry badge ("reddot") state per user. The state is cached as a boolean in
 * shared preferences, refreshed from a server call, and announced with local broadcasts.
 * showReddot answers from the cache, guided by remote config switches, and starts a server sync
 * when the cached answer is false or the config forces one. The sync stores the server value and
 * broadcasts it. cleanReddot clears the cache in the background, then broadcasts and tells the
 * server. Fresh values arrive only by broadcast, so screens must listen for these actions.
 */
package com.zalnotra.android.provider.wallet;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazAbsRemoteListener;
import com.zalnotra.android.compat.network.LazMtopClient;
import com.zalnotra.android.compat.network.LazMtopRequest;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.utils.SharedPrefUtil;
import com.taobao.orange.OrangeConfig;

import mtopsdk.mtop.domain.MtopResponse;

public class LazWalletProvider {

    public static final String TAG = "WalletProvider";

    /**
     * 钱包开通/绑定结果
     *
     * @param isSuccess true/false
     */
    public static void notifyActivationResult(boolean isSuccess) {
        // Sent as a local broadcast within this app; receivers read the boolean extra.
        Intent intent = new Intent("laz_action_wallet_activation_result");
        intent.putExtra("laz_key_wallet_activate_success", isSuccess);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
    }

    /**
     * 同步钱包红点状态数据
     *
     * @param countryCode
     */
    public static void forceSyncReddot(String countryCode) {
        LazWalletProvider.syncWalletStatus(countryCode, new LazAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                Log.d(TAG, "syncWalletStatus request success");
                // A response without hasReddot changes neither the cache nor any receiver.
                if (jsonObject != null && jsonObject.containsKey("hasReddot")) {
                    boolean reddotValue = jsonObject.getBoolean("hasReddot");
                    Log.d(TAG, "syncWalletStatus request ~ ReddotStatus:" + reddotValue);
                    // The key is built when the response arrives, so it follows whoever is logged
                    // in at that moment.
                    String cacheKey = getReddotCacheKey();
                    SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_wallet_sp");
                    sharedPrefUtil.putBoolean(cacheKey, reddotValue);
                    broadcastReddotStatus(reddotValue);
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String code) {
                Log.d(TAG, "syncWalletStatus Failed ::: " + code + ", " + mtopResponse.getRetMsg());
            }
        });
    }

    /**
     * 显示钱包入口红点接口
     *
     * @param country
     * @return 返回true为显示红点，否则不显示
     */
    public static boolean showReddot(String country) {
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_wallet_sp");
        OutsideReddotConfig outsideReddotConfig = loadOrangeConfig();
        // disable wins when both switches are set.
        if (outsideReddotConfig.disable) {
            return false;
        } else if (outsideReddotConfig.forceServerSync) {
            // Drops the cached value and returns false for now. The real state comes later in the
            // broadcast from forceSyncReddot.
            sharedPrefUtil.clearValue(getReddotCacheKey());
            forceSyncReddot(country);
            return false;
        } else {
            // A missing value reads as false.
            boolean hasReddot = sharedPrefUtil.getBoolean(getReddotCacheKey(), false);
            Log.d(TAG, "showReddot ~ Cache ~ Show:" + hasReddot);
            // Only a false cache starts a sync, so a cached true is shown without asking the
            // server until cleanReddot resets it.
            if (!hasReddot) {
                forceSyncReddot(country);
            }
            return hasReddot;
        }
    }

    /**
     * 清除钱包入口红点
     */
    public static void cleanReddot() {
        // The preference write runs off the main thread. onPostExecute runs on the main thread
        // after it, so the broadcast always follows the write.
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String[] objects) {
                String cacheKey = getReddotCacheKey();
                SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_wallet_sp");
                sharedPrefUtil.putBoolean(cacheKey, false);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                //通知效果
                Intent intent = new Intent("laz_action_wallet_clean_reddot");
                LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
                Log.d(TAG, "cleanReddot ~ Broadcast Clean Reddot");

                //后台置灰
                cleanWalletReddot(new LazAbsRemoteListener() {
                    @Override
                    public void onResultSuccess(JSONObject jsonObject) {
                        Log.d(TAG, "cleanReddot ~ request server Success ");
                    }

                    @Override
                    public void onResultError(MtopResponse mtopResponse, String code) {
                        Log.d(TAG, "cleanReddot ~ request server Failed ::: " + code + ", " + mtopResponse.getRetMsg());
                    }
                });
            }
        }.execute("");
    }

    /**
     * 广播钱包入口的红点状态
     *
     * @param show
     */
    public static void broadcastReddotStatus(boolean show) {
        Log.d(TAG, "Broadcast Reddot Status Changed:" + show);
        Intent intent = new Intent("laz_action_wallet_show_reddot");
        intent.putExtra("laz_key_wallet_show_reddot", show);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
    }

    /**
     * 读取Orange配置信息
     *
     * @return
     */
    private static OutsideReddotConfig loadOrangeConfig() {
        OutsideReddotConfig config = new OutsideReddotConfig();
        try {
            // The empty default means that missing config leaves both flags false.
            String configJson = OrangeConfig.getInstance().getConfig("laz_wallet_revmap", "outside_reddot", "");
            if (!TextUtils.isEmpty(configJson)) {
                Log.d(TAG, "loadOrangeConfig :" + configJson);
                JSONObject jsonObject = JSON.parseObject(configJson);
                // Only the string "1" turns a flag on. A parse error leaves the defaults, because
                // the exception is swallowed.
                if ("1".equals(jsonObject.getString("disable"))) {
                    config.disable = true;
                }
                if ("1".equals(jsonObject.getString("force_server_sync"))) {
                    config.forceServerSync = true;
                }
            }
        } catch (Exception e) {
        }
        return config;
    }

    /**
     * Build cached reddot key
     *
     * @return
     */
    private static String getReddotCacheKey() {
        // One key per user; a null or empty id shares the "guest" key.
        String userId = LazAccountProvider.getInstance().getId();
        if (!TextUtils.isEmpty(userId)) {
            return "laz_wallet_show_reddot_" + userId;
        } else {
            return "laz_wallet_show_reddot_" + "guest";
        }
    }


    private static final String LAZ_WALLET_STATUS_SYNC_API = "mtop.lazada.wallet.reddot.get";
    private static final String LAZ_WALLET_STATUS_SYNC_VERSION = "1.0";
    private static final String LAZ_WALLET_REDDOT_CLEAN_API = "mtop.lazada.wallet.reddot.clear";
    private static final String LAZ_WALLET_REDDOT_CLEAN_VERSION = "1.0";

    /**
     * 同步钱包状态
     */
    private static void syncWalletStatus(String countryCode, LazAbsRemoteListener listener) {
        JSONObject params = new JSONObject();
        // A null or empty country is sent as "".
        params.put("bizId", TextUtils.isEmpty(countryCode) ? "" : countryCode);

        LazMtopRequest request = new LazMtopRequest(LAZ_WALLET_STATUS_SYNC_API, LAZ_WALLET_STATUS_SYNC_VERSION);
        request.setRequestParams(params);
        LazMtopClient client = new LazMtopClient(request, listener);
        client.startRequest();
    }

    /**
     * 钱包红点(reddot)清除
     */
    private static void cleanWalletReddot(LazAbsRemoteListener listener) {
        // Sent with no request parameters.
        LazMtopRequest request = new LazMtopRequest(LAZ_WALLET_REDDOT_CLEAN_API, LAZ_WALLET_REDDOT_CLEAN_VERSION);
        LazMtopClient client = new LazMtopClient(request, listener);
        client.startRequest();
    }
}
