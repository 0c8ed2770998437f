/*
 * Event carrying a URL and whether it counts as external.
 */
package com.zalnotra.core.eventbus.events;

public class URLEvent {

    private String url;
    private boolean externalLink;

    /**
     * The one-argument form marks the URL as external by default.
     */
    public URLEvent(String url) {

        this.url = url;
        this.externalLink = true;
    }

    public URLEvent(String url, boolean isExternalLink) {

        this.url = url;
        this.externalLink = isExternalLink;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExternalLink() {
        return externalLink;
    }
}
