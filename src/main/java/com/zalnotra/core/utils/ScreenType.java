/*
 * Lists three device form factors: phone, tablet and phablet.
 */
package com.zalnotra.core.utils;

public enum  ScreenType {
    Phone,
    Tablet,
    Phablet
}
