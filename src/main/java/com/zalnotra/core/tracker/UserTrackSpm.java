/*
 * Holds the four spm segments, site, page, module and position, built from A and B and then given
 * C and D by click tracking, and renders them as dot-joined text.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.utils.StringUtils;

public class UserTrackSpm {

    private String site;
    private String page;
    private String module;
    private String position;

    public UserTrackSpm(String site, String page) {
        this.site = site;
        this.page = page;
    }

    /**
     * Only a four-part string is kept; any other shape leaves site and page empty.
     */
    public UserTrackSpm(String spm) {
        String[] splits = spm.split("\\.");
        if (splits.length == 4) {
            site = splits[0];
            page = splits[1];
            module = splits[2];
            position = splits[3];
        } else {
            site = "";
            page = "";
        }
    }

    public void addC(String module) {
        this.module = module;
    }

    public void addD(String position) {
        this.position = position;
    }

    /**
     * Empty C and D are left out: a2o4k and Cart print a2o4k.Cart, and with C top and D cart they
     * print a2o4k.Cart.top.cart.
     */
    @Override
    public String toString() {
        String value = site + '.' + page;
        if (!StringUtils.isEmpty(module)) {
            value = value + '.' + module;
        }
        if (!StringUtils.isEmpty(position)) {
            value = value + '.' + position;
        }
        return value;
    }

    public String toABString() {
        return site + '.' + page;
    }
}
