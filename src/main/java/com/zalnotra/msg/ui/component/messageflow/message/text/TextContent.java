/*
 * Serializable holder for a text message's content: the message text lives in title, alongside the
 * optional callUserIds and urls lists and the translateText and flag strings.
 */
package com.zalnotra.msg.ui.component.messageflow.message.text;

import java.io.Serializable;
import java.util.List;

public class TextContent implements Serializable {
    private static final long serialVersionUID = 1L;

    public TextContent() {
    }

    public TextContent(String content) {
        // Constructors that take a content argument store it in title; there is no separate
        // content field.
        this.title = content;
    }

    public TextContent(String content, List<String> callUserIds) {
        this.title = content;
        this.callUserIds = callUserIds;
    }

    public TextContent(String title, List<String> callUserIds, List<String> urls) {
        this.title = title;
        this.callUserIds = callUserIds;
        this.urls = urls;
    }
    public String title;
    public List<String> callUserIds;
    public List<String> urls;
    public String translateText;
    public String flag;


    @Override
    public String toString() {
        return "TextContent{" +
                "title='" + title + '\'' +
                ", callUserIds=" + callUserIds +
                ", urls=" + urls +
                ", translateText=" + translateText +
                ", flag" + flag +
                '}';
    }
}
