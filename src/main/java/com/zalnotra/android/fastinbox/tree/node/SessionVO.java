package com.zalnotra.android.fastinbox.tree.node;

import java.io.Serializable;

/**
 * One entrance (category) of the inbox: its node, title, icon, unread count, whether it reminds
 * (false = muted), and the text its list shows while empty.
 */
public class SessionVO implements Serializable {
    private String nodeId;
    private String dataId;
    private String title;
    private String iconUrl;
    private int nonReadNumber;
    private boolean remind = true;
    private String emptyTip;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getNonReadNumber() {
        return nonReadNumber;
    }

    public void setNonReadNumber(int nonReadNumber) {
        this.nonReadNumber = nonReadNumber;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }
}
