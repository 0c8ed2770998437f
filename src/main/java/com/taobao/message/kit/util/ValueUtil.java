/*
 * Reads typed values out of maps whose values may be of mixed types. String values are converted
 * and other number types are widened or narrowed. The default is returned when the map is null,
 * the key is missing or the value has another type. Two parsers turn strings into numbers and
 * return -1 on empty or bad input.
 */
package com.taobao.message.kit.util;

import java.util.Map;

public class ValueUtil {

    public static <T> int getInteger(Map<T, ?> map, T key) {
        return getInteger(map, key, 0);
    }

    public static <T> int getInteger(Map<T, ?> map, T key, int defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object o = map.get(key);
        if (o instanceof String) {
            // A string that is not a number throws NumberFormatException here instead of giving
            // defaultValue.
            return Integer.valueOf((String)o);
        } else if (o instanceof Integer) {
            return (Integer)o;
        } else if (o instanceof Long) {
            // intValue keeps only the low 32 bits, so 4294967297L becomes 1.
            return ((Long)o).intValue();
        } else if (o instanceof Short) {
            return ((Short)o).shortValue();
        } else {
            // Any other type, such as Double 2.5, and a missing key both give defaultValue.
            return defaultValue;
        }
    }

    public static <T> long getLong(Map<T, ?> map, T key) {
        return getLong(map, key, 0);
    }

    public static <T> long getLong(Map<T, ?> map, T key, long defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object o = map.get(key);
        if (o instanceof String) {
            // Strings are parsed through getLong(String), so "" or "abc" gives -1 rather than
            // defaultValue.
            return getLong((String) o);
        } else if (o instanceof Integer) {
            return ((Integer)o).longValue();
        } else if (o instanceof Long) {
            return ((Long)o).longValue();
        } else if (o instanceof Short) {
            return ((Short) o).shortValue();
        } else {
            return defaultValue;
        }
    }

    public static <T> boolean getBoolean(Map<T, ?> map, T key) {
        return getBoolean(map, key, false);
    }

    public static <T> boolean getBoolean(Map<T, ?> map, T key, boolean defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object o = map.get(key);
        if (o instanceof String) {
            // Boolean.valueOf is true only for "true" in any case; a string such as "yes" gives
            // false, not defaultValue.
            return Boolean.valueOf((String)o);
        } else if (o instanceof Boolean) {
            return ((Boolean)o).booleanValue();
        } else {
            return defaultValue;
        }
    }

    public static <T> String getString(Map<T, ?> map, T key) {
        return getString(map, key, null);
    }

    public static <T> String getString(Map<T, ?> map, T key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object o = map.get(key);
        if (o instanceof String) {
            return (String) o;
        } else if (o != null) {
            // Values that are not strings become their toString text, so Integer 5 returns "5".
            return o.toString();
        } else {
            return defaultValue;
        }
    }

    public static long getLong(String aString ){
        // -1 marks both empty and unparsable input, so a stored "-1" looks the same as a failure.
        long temp = -1;
        if(aString == null || aString.isEmpty())
            return temp;
        try{
            temp = Long.parseLong(aString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static int getInteger(String aString){
        int temp = -1 ;
        if (aString == null || aString.isEmpty())
            return temp;
        try{
            // Values outside the int range, such as "3000000000", also throw and leave -1.
            temp = Integer.parseInt( aString);
        }catch ( Exception e){
            e.printStackTrace();
        }
        return temp;

    }
}
