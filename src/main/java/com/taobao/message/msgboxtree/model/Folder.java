package com.taobao.message.msgboxtree.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A folder of the message box tree: its id, view type, the server's view data and the local-only data.
 */
public class Folder implements Serializable {

    private String folderId;
    private int viewType;
    private Map<String, String> viewData;
    private Map<String, String> localData;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Map<String, String> getViewData() {
        return viewData;
    }

    public void setViewData(Map<String, String> viewData) {
        this.viewData = viewData;
    }

    public Map<String, String> getLocalData() {
        return localData;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }
}
