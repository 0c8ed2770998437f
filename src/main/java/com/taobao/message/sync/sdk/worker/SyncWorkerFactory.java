package com.taobao.message.sync.sdk.worker;

import com.taobao.message.sync.util.KeyGenerator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One SyncWorker per account (namespace, account type, account id), made on first use.
 */
public class SyncWorkerFactory {

    private static final Map<String, SyncWorker> WORKERS = new ConcurrentHashMap<>();

    public static SyncWorker getSyncWorker(int namespace, int accountType, String accountId) {
        String key = KeyGenerator.generate(namespace, accountType, accountId);
        synchronized (WORKERS) {
            SyncWorker worker = WORKERS.get(key);
            if (worker == null) {
                worker = new SyncWorker(namespace, accountType, accountId);
                WORKERS.put(key, worker);
            }
            return worker;
        }
    }
}
