package com.taobao.message.sync.util;

/**
 * Key of an account (and data type) in the sync caches: the parts joined with "_".
 */
public class KeyGenerator {

    public static String generate(Object namespace, int accountType, String accountId) {
        return namespace + "_" + accountType + "_" + accountId;
    }

    public static String generate(Object namespace, int accountType, String accountId, String syncDataType) {
        return generate(namespace, accountType, accountId) + "_" + syncDataType;
    }
}
