/*
 * Three constants: LOGIN, LOGOUT and ASK.
 */
package com.zalnotra.core.network.entity.product.questions;

public enum Reason {
    LOGIN,
    LOGOUT,
    ASK
}
