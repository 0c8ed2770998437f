// Stand-in for the UT A/B test SDK: the variables of an activated experiment.
package com.alibaba.ut.abtest;

import java.util.LinkedHashMap;
import java.util.Map;

public class VariationSet {

    private final Map<String, Variation> variations = new LinkedHashMap<>();

    public int size() {
        return variations.size();
    }

    public Variation getVariation(String name) {
        return variations.get(name);
    }
}
