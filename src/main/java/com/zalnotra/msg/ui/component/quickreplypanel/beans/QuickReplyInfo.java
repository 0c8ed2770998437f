package com.zalnotra.msg.ui.component.quickreplypanel.beans;

import java.io.Serializable;

/**
 * One quick reply button of the chat: its text, and what a click does (actionType "href" opens
 * href; other types send actionCode to the server).
 */
public class QuickReplyInfo implements Serializable {
    private String id;
    private String txt;
    private String actionCode;
    private String actionType;
    private String href;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
