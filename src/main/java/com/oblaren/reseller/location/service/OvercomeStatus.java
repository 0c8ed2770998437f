/*
 * Maps each outcome status to the string sent as outcomeStatus. fromId parses case-insensitively
 * and falls back to NONE. NONE is never sent.
 */
package com.oblaren.reseller.location.service;

public enum OvercomeStatus {

    FAIL("FAIL"),
    /**
     * The wire value is spelled IMCOMPLETE, so fromId("INCOMPLETE") returns NONE.
     */
    INCOMPLETE("IMCOMPLETE"),
    SUCCESS("SUCCESS"),
    NONE("default");

    private String value;

    /**
     * Matches without regard to case; for example, fromId("success") gives SUCCESS. A null or
     * unknown id matches no value and returns NONE.
     */
    public static OvercomeStatus fromId(String id) {
        for (OvercomeStatus status : values()) {
            if (status.getValue().equalsIgnoreCase(id)) {
                return status;
            }
        }
        return NONE;
    }
    OvercomeStatus(String value) {
        this.value = value;
    }
    public String getValue() {
        return this.value;
    }
}
