/*
 * Holds a fragment's record name with the URLs opened in it, starting with the constructor's URL;
 * duplicates are kept and lookups use equals.
 */
package com.oblaren.reseller.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个record对应一个fragment，包含fragment name和对应的所有url列表
 */
public class FragUrlRecord {
    public String recordName;
    public List<String> lstUrls = new ArrayList<>();

    public FragUrlRecord(String recordName, String url) {
        this.recordName = recordName;
        lstUrls.add(url);
    }

    public void addUrl(String url) {
        lstUrls.add(url);
    }

    public boolean containUrl(String url) {
        return lstUrls.contains(url);
    }
}
