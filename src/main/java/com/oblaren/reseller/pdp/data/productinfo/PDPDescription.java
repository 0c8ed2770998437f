/*
 * Holds a product description as an ordered list of cells, empty when constructed.
 */
package com.oblaren.reseller.pdp.data.productinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PDPDescription implements Serializable {
    public List<PDPDescriptionCell> extracts = new ArrayList<>();
}
