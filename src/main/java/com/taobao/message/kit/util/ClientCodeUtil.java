/*
 * Builds client codes of the form identifier_clientId_random, drawing numbers from one lazily
 * created shared Random.
 */
package com.taobao.message.kit.util;

import android.text.TextUtils;

import java.util.Random;

public class ClientCodeUtil {
    private static final String CODE_SEPRATOR = "_";
    private static Random mRandom;
    public static Random getRandomInstance(){
        if (mRandom == null) {
            mRandom = new Random();
        }
        return mRandom;
    }
    
    /**
     * nextInt(90000) gives 0 to 89999, so the result is always five digits, from 10000 to 99999.
     */
    public static long get3RandomIndex(){
        return getRandomInstance().nextInt(90000) + 10000;
    }
    
    public static String createClientCode(String identifier, long clientId){
        // A null or empty identifier, or a clientId of 0, gives null. For example, "abc" with 7
        // gives "abc_7_" followed by five digits.
        if (!TextUtils.isEmpty(identifier) && clientId != 0) {
            return identifier + CODE_SEPRATOR + clientId + CODE_SEPRATOR + get3RandomIndex();
        }
        return null;
    }
}
