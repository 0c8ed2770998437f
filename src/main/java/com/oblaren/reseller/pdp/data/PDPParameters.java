/*
 * Holds a single url string.
 */
package com.oblaren.reseller.pdp.data;

public class PDPParameters {

    public String url;
}
