// Stand-in for the app-monitor SDK: the dimension names of a monitor point.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {

    private final List<String> names = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(List<String> names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            for (String name : names) {
                set.addDimension(name);
            }
        }
        return set;
    }

    public DimensionSet addDimension(String name) {
        if (name != null && !names.contains(name)) {
            names.add(name);
        }
        return this;
    }

    /** The default value is what an unset dimension reports; this stand-in keeps names only. */
    public DimensionSet addDimension(String name, String defaultValue) {
        return addDimension(name);
    }

    @Override
    public String toString() {
        return names.toString();
    }
}
