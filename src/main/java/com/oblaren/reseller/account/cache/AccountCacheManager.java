/*
 * Keeps the account info string in the default MMKV instance under one fixed key, writing on a
 * background thread and reading on the caller's thread.
 */
package com.oblaren.reseller.account.cache;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountCacheManager {
    public static final String SAVE_KEY = "account_info";

    public static void saveAccountInfo(String saveString) {
        // Each save makes its own executor and shuts it down after queuing; the queued write still
        // runs, but a read right after saving may run before it.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(() -> {
            MMKV.defaultMMKV().putString(SAVE_KEY, saveString);
        });
        singleThreadExecutor.shutdown();
    }

    public static String getAccountInfo() {
        return MMKV.defaultMMKV().getString(SAVE_KEY, "");
    }
}
