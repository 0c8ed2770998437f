/*
 * Integer constants for the product page list: view-type ids 1000 to 1007 for each kind of row,
 * and fixed positions 0 to 4 for the top sections.
 */
package com.oblaren.reseller.pdp.viewadapter;

public class PDPViewHolderType {
    public static final int TYPE_PDP_HEADER = 1000;
    public static final int TYPE_PDP_HEADER_COLOR = 1001;
    public static final int TYPE_PDP_TITLE_INFO = 1002;
    public static final int TYPE_PDP_RATE = 1003;
    public static final int TYPE_PDP_DESC = 1004;
    public static final int TYPE_PDP_DESC_TEXT_CELL = 1005;
    public static final int TYPE_PDP_DESC_IMAGE_CELL = 1006;
    public static final int TYPE_PDP_DESC_SEE_ALL= 1007;
    /**
     * The positions follow the same order as the first five type ids, from header through
     * description.
     */
    public static final int INDEX_PDP_HEADER = 0;
    public static final int INDEX_PDP_HEADER_COLOR = 1;
    public static final int INDEX_PDP_TITLE_INFO = 2;
    public static final int INDEX_PDP_RATE = 3;
    public static final int INDEX_PDP_DESC = 4;
}
