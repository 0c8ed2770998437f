/*
 * Lists the kinds of address form rows, each with an int value that getValue returns. The values
 * run from 0 to 12 in declaration order, so each one currently equals its ordinal().
 */
package com.oblaren.reseller.address.entities;

public enum AddressActionFieldType {
    TEXT_INPUT(0),
    SPINNER(1),
    SWITCHER(2),
    TRANS_SPACE(3),
    TEXT_INPUT_WIDE(4),
    WELCOME_TITLE(5),
    DELETE_CELL(6),
    LABEL_EFFECTIVE(7),
    ADDRESS_DESCRIPTION(8),
    ADDRESS_MAP_MASKE(9),
    ADD_PIN_BUTTON(10),
    ADDRESS_TITLE_TIP(11),
    TRANS_CORNER(12);

    private final int value;

    AddressActionFieldType(int type) {
        this.value = type;
    }

    public int getValue() {
        return this.value;
    }
}
