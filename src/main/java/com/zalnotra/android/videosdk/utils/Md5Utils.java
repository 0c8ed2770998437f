/*
 * Returns the lowercase hex MD5 of a string's bytes in the platform default charset, padding each
 * byte to two digits for 32 characters. Unlike CommonUtils.textToMD5, it returns an empty string
 * rather than null when MD5 is unavailable, in line with its @NonNull annotation. Null input still
 * throws NullPointerException.
 */
package com.zalnotra.android.videosdk.utils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {
        throw new AssertionError("No instances.");
    }

    @NonNull
    public static String string2Md5(String string) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            byte[] mdbytes = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (int aByte : mdbytes) {
                if (aByte < 0) {
                    aByte += 256;
                }
                if (aByte < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(aByte));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
