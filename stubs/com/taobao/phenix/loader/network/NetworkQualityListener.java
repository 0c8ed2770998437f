// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.loader.network;

public interface NetworkQualityListener {
    void onNetworkQualityChanged(boolean isSlow);
}
