/*
 * Wraps a list of PDPReverse entries that is empty when constructed.
 */
package com.oblaren.reseller.pdp.data.productinfo;

import java.util.ArrayList;
import java.util.List;

public class PDPReverseList {
    public List<PDPReverse> list = new ArrayList<>();
}
