/*
 * Static helpers for property paths: one splits a path and sorts its pairs by numeric pid, another
 * joins a list of pairs sorted the same way, and two read the pid in front of the first comma.
 */
package com.oblaren.reseller.pdp.sku;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SkuUtil {

    public static String sortPpathKeyAsc (String pp) {

        String propPath[] = pp.split(";");
        List<String> propPathArray = new ArrayList<>(propPath.length);
        Collections.addAll(propPathArray, propPath);

        return sortSkuPropValuesAsc(propPathArray);
    }
    /**
     * Sorts the given list in place before joining, so the caller's list order changes.
     */
    public static String sortSkuPropValuesAsc(List<String> propValuesList) {
        Collections.sort(propValuesList, new Comparator<String>() {
            public int compare(String s1, String s2) {
                int v1 = SkuUtil.extractPropId(s1);
                int v2 = SkuUtil.extractPropId(s2);
                // Pids that cannot be parsed become Integer.MAX_VALUE in extractPropId.
                return v1 - v2;
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<propValuesList.size(); i++) {
            sb.append(";").append(propValuesList.get(i));
        }
        return sb.toString().substring(1);
    }

    public static int extractPropId (String prop) {
        int id = Integer.MAX_VALUE;
        try {
            id = Integer.parseInt(extractPropStrId(prop));
        } catch(Exception e) {
        }
        return id;
    }

    public static String extractPropStrId (String propValue) {
        // Returns the text before the first comma, e.g. "14,200" gives "14", or the whole string
        // when there is no comma.
        if (propValue == null || propValue == "") return "";

        int pos = propValue.indexOf(",");
        if (pos < 0)
            return propValue.substring(0, propValue.length());
        else
            return propValue.substring(0, pos);
    }
}
