/*
 * Groups a titled list of PDPPopItem entries with a SKU id, a description and a
 * PDPTitleContentMore block; the list starts empty.
 */
package com.oblaren.reseller.pdp.data.productinfo;

import java.util.ArrayList;
import java.util.List;

public class PDPSpecification {
    public List<PDPPopItem> list = new ArrayList<>();
    public String skuId;
    public String description;
    public String title;
    public PDPTitleContentMore titleContentMore;
}
