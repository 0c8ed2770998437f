/*
 * Groups highlights, specification pop items and description cells with their section titles.
 */
package com.oblaren.reseller.pdp.data.pdp;

import com.oblaren.reseller.pdp.data.productinfo.PDPDescriptionCell;
import com.oblaren.reseller.pdp.data.productinfo.PDPPopItem;

import java.util.ArrayList;
import java.util.List;

public class PDPDescDetailData {

    public String highLightsTitle;
    public String specTitle;
    public List<String> highLights = new ArrayList<>();
    public List<PDPPopItem> popItems = new ArrayList<>();
    /**
     * Unlike the two lists above, descriptions starts as null.
     */
    public List<PDPDescriptionCell> descriptions;

}
