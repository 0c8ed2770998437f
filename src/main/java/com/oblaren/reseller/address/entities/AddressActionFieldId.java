/*
 * Identifies each address form field by an int code that getId returns. The codes are not
 * contiguous: 3, 10 and 12 are skipped, and NONE_FIELD uses -1.
 */
package com.oblaren.reseller.address.entities;

public enum AddressActionFieldId {
    FULL_NAME(0),
    POST_CODE(1),
    ADDRESS(2),
    PHONE_NUMBER(4),
    DETAIL_ADDRESS(5),
    LOCATION_TREE_LEVEL_FIRST(6),
    LOCATION_TREE_LEVEL_SECOND(7),
    LOCATION_TREE_LEVEL_THIRST(8),
    SPECIFIC_INSTRUCTIONS(9),
    OTHER_NOTES(11),
    KELURAHAN(13),
    DEFAULT_SHIPPING(14),
    DEFAULT_BILLING(15),
    EMAIL_ADDRESS(16),
    TAX_CODE(17),
    BRANCH_ID(18),
    AREA(19),
    LANDMARK(20),
    SHOP_ADDRESS(21),
    CUSTOMER_ADDRESS(22),
    NONE_FIELD(-1);


    /**
     * The code is separate from ordinal(). For example, PHONE_NUMBER has ordinal 3 but id 4.
     */
    private final int id;

    AddressActionFieldId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
