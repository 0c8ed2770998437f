/*
 * Declares three constants, HEADDER, NORMAL_ITEM and TEXT, in that ordinal order.
 */
package com.oblaren.reseller.earnings.response.statement.details;

public enum AccountDetailsItemStatus {
    HEADDER, NORMAL_ITEM, TEXT;
}
