package com.zalnotra.msg.ui.component.messageflow.message.system;

import java.io.Serializable;

/**
 * Text of a system message (key "txt") and its active part (key "activeContent").
 */
public class SystemContent implements Serializable {
    public String content;
    public String activeContent;

    public SystemContent(String content, String activeContent) {
        this.content = content;
        this.activeContent = activeContent;
    }
}
