// Stand-in for the image strategy library (not served by any registry).
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {
    /** JPEG quality asked of the image server. */
    public enum ImageQuality {
        q30, q50, q60, q75, q90, non
    }
}
