/*
 * Collects header and query key/value pairs and copies them into the mtop SDK's settings.
 * addHeader and addQuery each replace any earlier entry with the same key before appending the new
 * one. Subclasses fill both lists in their constructors. Callers then invoke apply(), which walks
 * the headers and then the query list and registers each non-empty value through
 * MtopSetting.setParam under "INNER". The getters return the live lists, so entries added or
 * removed through them also change what apply() sends.
 */
package com.zalnotra.android.pressuretest;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * 压测染色参数
 */
public class PressureParams {

    private static final String TAG = "Pressure";
    private List<Param> headers = new ArrayList<>();
    private List<Param> query = new ArrayList<>();

    /**
     * Null params are ignored. Every existing entry with an equal key is removed first
     * (TextUtils.equals also matches two null keys), so a replaced key moves to the end: [a=1,
     * b=2] plus a=3 gives [b=2, a=3]. Returns this so calls can be chained.
     */
    public PressureParams addHeader(Param param) {
        if (param != null) {
            Iterator<Param> iterator = headers.iterator();
            while (iterator.hasNext()) {
                Param next = iterator.next();
                if (TextUtils.equals(next.key, param.key)) {
                    iterator.remove();
                }
            }
            headers.add(param);
        }
        return this;
    }

    /**
     * Same replace-then-append rule as addHeader, applied to the query list.
     */
    public PressureParams addQuery(Param param) {
        if (param != null) {
            Iterator<Param> iterator = query.iterator();
            while (iterator.hasNext()) {
                Param next = iterator.next();
                if (TextUtils.equals(next.key, param.key)) {
                    iterator.remove();
                }
            }
            query.add(param);
        }
        return this;
    }

    public List<Param> getHeaders() {
        return headers;
    }

    public List<Param> getQuery() {
        return query;
    }

    /**
     * Headers are registered before query params. An entry with a null or empty val is not passed
     * to setParam but is still logged. Calling apply() again re-sends the same values.
     */
    public void apply() {
        // apply headers
        List<Param> headers = getHeaders();
        if (headers != null) {
            for (Param param : headers) {
                if (!TextUtils.isEmpty(param.val)) {
                    MtopSetting.setParam("INNER", "HEADER", param.key, param.val);
                }
                Log.w(TAG, "on: header:" + param.key + "=>" + param.val);
            }
        }
        // apply querys
        List<Param> querys = getQuery();
        if (querys != null) {
            for (Param param : querys) {
                if (!TextUtils.isEmpty(param.val)) {
                    MtopSetting.setParam("INNER", "QUERY", param.key, param.val);
                }
                Log.w(TAG, "on: query:" + param.key + "=>" + param.val);
            }
        }
    }

    /**
     * Immutable key/value pair; the constructor accepts null for either field.
     */
    public static class Param {
        public final String key;
        public final String val;

        public Param(String key, String val) {
            this.key = key;
            this.val = val;
        }
    }

}
