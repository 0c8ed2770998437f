/*
 * Constructing one redirects the ImageFlow and ImageError point names to ImageFlow2 and
 * ImageError2 in the inherited maps, registers cdnType as the single dimension of ImageFlow2, and
 * supplies a fixed domain key.
 */
package com.zalnotra.android.phenix;

import com.taobao.phenix.compat.stat.NetworkAnalyzerExtra;

import java.util.ArrayList;
import java.util.List;

public class LazadaNetworkAnalyzerExtra extends NetworkAnalyzerExtra {
    public LazadaNetworkAnalyzerExtra() {
        sPointKvMap.put("ImageFlow", "ImageFlow2");
        sPointKvMap.put("ImageError", "ImageError2");

        List<String> flowDimensionList = new ArrayList<>();
        flowDimensionList.add("cdnType");
        sDimensionMap.put("ImageFlow2", flowDimensionList);
    }

    @Override
    public String keyOfDomain() {
      return "laz_override_domain";
    }
}
