// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

/** Classifies network failures and names the keys under which a loader puts its network facts. */
public interface NetworkAnalyzer {
    boolean isNoNetworkException(Throwable throwable);

    boolean isReadTimeoutException(Throwable throwable);

    boolean isCertificateException(Throwable throwable);

    boolean isInvalidHostException(Throwable throwable);

    boolean isConnectTimeoutException(Throwable throwable);

    boolean isInvalidUrlException(Throwable throwable);

    boolean isIndifferentException(Throwable throwable);

    String keyOfResponseCode();

    String keyOfCdnIpPort();

    String keyOfHitCdnCache();

    String keyOfConnectType();

    String keyOfSendBefore();

    String keyOfFirstData();
}
