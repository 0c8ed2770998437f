package com.zalnotra.msg.ui.quickandautoreply.beans;

import java.io.Serializable;

/**
 * One entry of the auto reply action table; the setting screen lists their titles.
 */
public class AutoReplyAction implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
