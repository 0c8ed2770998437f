/*
 * Serializable holder for an icon, a context text and a background color, built empty and filled
 * field by field.
 */
package com.oblaren.reseller.checkout.model;

import java.io.Serializable;

public class CbLeadTime implements Serializable {

    public String icon;

    public String context;

    public String backgroundColor;

    public CbLeadTime() {

    }
}
