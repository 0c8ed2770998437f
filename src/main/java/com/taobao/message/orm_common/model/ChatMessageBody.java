package com.taobao.message.orm_common.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Body of a chat message: layout and template (type and data), read status, remind type and extras.
 * Stored as JSON (MessageBodyConvert), so it keeps bean getters and setters.
 */
public class ChatMessageBody implements Serializable {

    private int layoutType;
    private Map<String, Object> layoutData;
    private int templateType;
    private String templateData;
    private String templateInfo;
    private int readStatus;
    private int remindType;
    private Map<String, Object> ext;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public Map<String, Object> getLayoutData() {
        return layoutData;
    }

    public void setLayoutData(Map<String, Object> layoutData) {
        this.layoutData = layoutData;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    public String getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(String templateInfo) {
        this.templateInfo = templateInfo;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
