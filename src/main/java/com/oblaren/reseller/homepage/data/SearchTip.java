/*
 * Holds one search tip's display text and its searchable value, both as strings.
 */
package com.oblaren.reseller.homepage.data;

class SearchTip {

    public String text;
    public String searchable;
}
