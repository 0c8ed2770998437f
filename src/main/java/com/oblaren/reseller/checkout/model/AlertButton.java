/*
 * Serializable button spec holding display text and an action string, with RELOAD and CLOSE
 * defined as the known action values.
 */
package com.oblaren.reseller.checkout.model;

import java.io.Serializable;

public class AlertButton implements Serializable {

    public static final String ACTION_RELOAD = "RELOAD";
    public static final String ACTION_CLOSE = "CLOSE";


    public String text;

    public String action;
}
