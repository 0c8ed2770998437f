/*
 * Produces random identifiers: getUUID draws each of length characters from 62 digits and letters
 * using SecureRandom, while generateRandomUUID returns a random UUID's 32 hex digits with the
 * dashes removed.
 */
package com.oblaren.reseller.utils;

import java.security.SecureRandom;
import java.util.UUID;

public class UUIDGenerator {

    public static String getUUID(int length) {
        if (length <= 0) {
            throw new IllegalArgumentException("Length must be greater than 0");
        }

        SecureRandom random = new SecureRandom();
        char[] characters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
        char[] chars = new char[length];

        for (int i = 0; i < length; i++) {
            chars[i] = characters[random.nextInt(characters.length)];
        }

        return new String(chars);
    }

    public static String generateRandomUUID() {
        return (UUID.randomUUID().toString().replaceAll("-", ""));
    }
}
