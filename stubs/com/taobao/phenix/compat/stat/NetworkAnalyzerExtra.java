// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Renames of monitor points and extra dimensions per point, kept for the flow monitor. */
public class NetworkAnalyzerExtra {
    public static final Map<String, String> sPointKvMap = new HashMap<>();
    public static final Map<String, List<String>> sDimensionMap = new HashMap<>();

    public String keyOfDomain() {
        return null;
    }
}
