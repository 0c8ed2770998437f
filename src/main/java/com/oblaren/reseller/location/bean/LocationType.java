/*
 * Tells how a location was obtained, each constant carrying a string value. fromId matches values
 * case-insensitively and falls back to DEFAULT for null or unknown input.
 */
package com.oblaren.reseller.location.bean;

public enum LocationType {
    GNSS("GNSS"),           //自动定位
    ADR_BOOK("ADDRESS_BOOK"),      //已保存的地址
    DEFAULT("DEFAULT");     //默认

    private final String value;

    LocationType(String value){
        this.value = value;
    }

    /**
     * Matching uses the value, not the constant name. So "address_book" gives ADR_BOOK, but
     * "ADR_BOOK" gives DEFAULT.
     */
    public static LocationType fromId(String value){
        if(value == null) {
            return DEFAULT;
        } else {
            for(LocationType type : values()) {
                if(type.getValue().equalsIgnoreCase(value)) {
                    return type;
                }
            }

            return DEFAULT;
        }
    }

    public String getValue(){
        return this.value;
    }
}
