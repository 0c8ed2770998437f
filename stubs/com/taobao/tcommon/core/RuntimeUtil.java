// Stand-in for the Phenix common utils (tcommon), not served by any registry.
package com.taobao.tcommon.core;

public class RuntimeUtil {
    public static String getClassShortName(Class<?> clazz) {
        return clazz == null ? null : clazz.getSimpleName();
    }
}
