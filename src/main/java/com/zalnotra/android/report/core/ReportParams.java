/*
 * Mutable string-to-string map of report dimensions backed by a HashMap, so setting an existing
 * key replaces its value and iteration order is unspecified. getMap returns the live map, not a
 * copy.
 */
package com.zalnotra.android.report.core;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {

    public Map<String, String> map;

    public static ReportParams create() {
        return new ReportParams();
    }

    public ReportParams() {
        map = new HashMap<>();
    }

    public void set(String key, String value) {
        map.put(key, value);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
