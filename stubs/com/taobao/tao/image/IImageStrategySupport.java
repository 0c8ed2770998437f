// Stand-in for the image strategy library (not served by any registry).
package com.taobao.tao.image;

/** What the app tells the image URL strategy: remote config values, WebP support, slow network. */
public interface IImageStrategySupport {
    String getConfigString(String group, String key, String defaultValue);

    boolean isSupportWebP();

    boolean isNetworkSlow();
}
