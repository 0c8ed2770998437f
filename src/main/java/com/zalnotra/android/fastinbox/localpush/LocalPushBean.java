package com.zalnotra.android.fastinbox.localpush;

import java.io.Serializable;

/**
 * laz local push model
 */
public class LocalPushBean implements Serializable {
    public String summary; // title
    public String pushContent; // content
    public String thumb; // url
    public String url; // goto url
    /**
     * This is the delay before auto-dismiss. Zero or negative falls back to 5000.
     */
    public int intervalTime; // duration
}
