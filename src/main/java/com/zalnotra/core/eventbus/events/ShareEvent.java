/*
 * Event carrying the text to share, fixed at construction.
 */
package com.zalnotra.core.eventbus.events;

public class ShareEvent {

    private String shareText;

    public ShareEvent(String shareText) {

        this.shareText = shareText;
    }

    public String getShareText() {
        return shareText;
    }
}
