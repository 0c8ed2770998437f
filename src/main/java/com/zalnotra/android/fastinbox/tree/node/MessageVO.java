package com.zalnotra.android.fastinbox.tree.node;

import java.io.Serializable;

/**
 * One inbox row as the message box sends it (a node of its tree): the message's id, its node,
 * the card type and the card's JSON template, read state (0 = unread), send time, icon and the
 * page a click opens. The list adapter puts a section title (splitText) on some rows.
 */
public class MessageVO implements Serializable {
    private String dataId;
    private String nodeId;
    private long sendTime;
    private int card;
    private String templateData;
    private int read;
    private String iconUrl;
    public String actionUrl;
    private transient String splitText;

    /** Copies the row's own fields (not the card fields of subclasses) from another row. */
    public void copyMessageVo(MessageVO other) {
        if (other == null) {
            return;
        }
        this.dataId = other.dataId;
        this.nodeId = other.nodeId;
        this.sendTime = other.sendTime;
        this.card = other.card;
        this.templateData = other.templateData;
        this.read = other.read;
        this.iconUrl = other.iconUrl;
        this.actionUrl = other.actionUrl;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getSplitText() {
        return splitText;
    }

    public void setSplitText(String splitText) {
        this.splitText = splitText;
    }
}
