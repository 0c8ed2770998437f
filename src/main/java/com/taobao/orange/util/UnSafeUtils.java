/*
 * Gives an int identity for an object, using a raw memory read on some devices and hashCode
 * everywhere else. The static initializer runs once per class load and enables the raw path only
 * on Samsung SM- models at SDK 21 or 22. It does this by reflectively fetching the sun.misc.Unsafe
 * instance and its arrayBaseOffset and getInt methods. addressOf relies on those fields and falls
 * back to hashCode when they are missing or yield nothing.
 */
package com.taobao.orange.util;

import android.os.Build;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public class UnSafeUtils {

    @Nullable private static Object unSafe;
    private static Method arrayBaseOffset;
    private static Method getInt;
    /**
     * Set only after every reflective lookup succeeds; any throw leaves it false.
     */
    private static boolean isSamsung5_x;

    static {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        if (brand != null && "samsung".equalsIgnoreCase(brand)) {
            if (model != null && model.startsWith("SM-")) {
                final int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt == 21 || sdkInt == 22/*5.0,5.1*/) {
                    try {
                        Class unSafeCls = Class.forName("sun.misc.Unsafe");
                        Method getUnSafe = unSafeCls.getDeclaredMethod("getUnsafe");
                        getUnSafe.setAccessible(true);
                        unSafe = getUnSafe.invoke(null);
                        arrayBaseOffset = unSafeCls.getDeclaredMethod("arrayBaseOffset", Class.class);
                        arrayBaseOffset.setAccessible(true);
                        getInt = unSafeCls.getDeclaredMethod("getInt", Object.class, long.class);
                        getInt.setAccessible(true);
                        isSamsung5_x = true;
                    } catch (Throwable t) {
                        OLog.e("UnSafeUtils", "Samsung 5.x error:", t);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 for null; otherwise never returns 0 unless hashCode itself returns 0.
     */
    public static int addressOf(Object o) {
        int result = 0;
        if (o == null) {
            OLog.e("UnSafeUtils", "o null");
            return result;
        }
        if (isSamsung5_x && unSafe != null && arrayBaseOffset != null && getInt != null) {
            try {
                // Wrapping in a one-element Object[] lets getInt read the reference stored in slot
                // zero at the array's base offset.
                Object array = new Object[]{o};
                long offset = toLong(arrayBaseOffset.invoke(unSafe, Object[].class));
                Object invoke = getInt.invoke(unSafe, array, offset);
                if (invoke instanceof Integer) {
                    result = (int) invoke;
                }
            } catch (Throwable e) {
                OLog.e("UnSafeUtils", "addressOf", e);
            }
            // A failed or non-Integer read leaves 0, which is replaced by the hash code.
            if (result == 0) {
                result = o.hashCode();
            }
        } else {
            result = o.hashCode();
        }
        return result;

    }

    /**
     * Accepts Integer or Long results and maps anything else, including null, to offset 0.
     */
    private static long toLong(Object object) {
        if (object instanceof Integer) {
            return (long) ((Integer)object).intValue();
        } else if (object instanceof Long) {
            return (long)object;
        }
        return 0;
    }

}
