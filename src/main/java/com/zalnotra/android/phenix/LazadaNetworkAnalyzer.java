/*
 * Classifies image network failures and returns fixed key names for response code, CDN IP and
 * port, CDN cache hit, connect type, send-before and first-data values. Every classifier returns
 * true for any IOException, subclasses included, and false otherwise, so one IOException counts as
 * no-network, read and connect timeout, certificate, invalid-host, invalid-URL and indifferent at
 * once.
 */
package com.zalnotra.android.phenix;

import com.taobao.phenix.compat.stat.NetworkAnalyzer;

import java.io.IOException;

public class LazadaNetworkAnalyzer implements NetworkAnalyzer {

    @Override
    public boolean isNoNetworkException(Throwable throwable) {
        // A null throwable fails instanceof and yields false, as does any RuntimeException or
        // Error.
        return throwable instanceof IOException;
    }

    @Override
    public boolean isReadTimeoutException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    @Override
    public boolean isCertificateException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    @Override
    public boolean isInvalidHostException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    @Override
    public boolean isConnectTimeoutException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    @Override
    public boolean isInvalidUrlException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    @Override
    public boolean isIndifferentException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    @Override
    public String keyOfResponseCode() {
        return "mtop_extra_response_code";
    }

    @Override
    public String keyOfCdnIpPort() {
        return "mtop_extra_ip_port";
    }

    @Override
    public String keyOfHitCdnCache() {
        return "mtop_extra_hit_cdn_cache";
    }

    @Override
    public String keyOfConnectType() {
        return "mtop_extra_connect_type";
    }

    @Override
    public String keyOfSendBefore() {
        return "mtop_extra_send_before";
    }

    @Override
    public String keyOfFirstData() {
        return "mtop_extra_first_data";
    }
}
