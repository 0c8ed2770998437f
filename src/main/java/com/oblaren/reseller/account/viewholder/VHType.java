/*
 * Exposes the list view types for the header, order and service holders as their ComponentTag
 * codes, which are 1, 8 and 3.
 */
package com.oblaren.reseller.account.viewholder;

public class VHType {

    /**
     * ids
     */
    public static final int LAZ_HEADER_VH  = ComponentTag.HEADER.getCode();
    public static final int LAZ_MYORDER_VH  = ComponentTag.MYORDER.getCode();
    public static final int LAZ_MY_SERVICE_VH = ComponentTag.MYSERVICE.getCode();

}
