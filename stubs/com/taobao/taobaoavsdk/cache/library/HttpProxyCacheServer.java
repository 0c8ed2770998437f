// Stand-in for the media SDK's local caching proxy: no proxy runs, so a video's proxy URL is its own URL.
package com.taobao.taobaoavsdk.cache.library;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }
}
