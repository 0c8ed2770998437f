/*
 * Serializable record of one node as received from the remote side. NodeConverter reads it into a
 * NodeImpl, and several of its string fields hold JSON that is parsed there.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;

@Keep
public class RemoteNode implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nodeId;
    private String parentNodeId;
    private boolean isVirtual;
    /**
     * Copied to NodeImpl as is; local storage reads always set this to 1 instead.
     */
    private int  configNode;
    private int  syncMode;
    /**
     * When 0 and childSortData is present, childSortData is parsed as LinearChildSortData;
     * otherwise an empty one is used.
     */
    private int childSortType;
    private String childSortData;
    private int sortType;
    /**
     * JSON object string mapping keys to Computed objects, decoded by ComputeConverter.
     */
    private String computed;
    private String sortData;
    /**
     * Compared with NodeConstant's folder, session, message and mirror types to pick how data is
     * decoded.
     */
    private int type;
    /**
     * Gives the initial data code; the decoded entity's own id can replace it.
     */
    private String dataId;
    private String data;
    private int status;
    private boolean isNeedInit;

    /**
     * JSON object string; its "tag" value becomes the node's merge tag.
     */
    private String ext;
    /**
     * Same JSON shape as computed, applied to the node's child defaults.
     */
    private String childDefaultComputed;
    private int childDefaultSyncMode;
    private boolean childDefaultVirtual;

    public boolean isNeedInit() {
        return isNeedInit;
    }

    public void setNeedInit(boolean needInit) {
        isNeedInit = needInit;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public int getConfigNode() {
        return configNode;
    }

    public void setConfigNode(int configNode) {
        this.configNode = configNode;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public int getSyncMode() {
        return syncMode;
    }

    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    public int getChildSortType() {
        return childSortType;
    }

    public void setChildSortType(int childSortType) {
        this.childSortType = childSortType;
    }

    public String getChildSortData() {
        return childSortData;
    }

    public void setChildSortData(String childSortData) {
        this.childSortData = childSortData;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getSortData() {
        return sortData;
    }

    public void setSortData(String sortData) {
        this.sortData = sortData;
    }

    public String getComputed() {
        return computed;
    }

    public void setComputed(String computed) {
        this.computed = computed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /**
     * May be null, and then no entity is attached to the converted node.
     */
    @Nullable
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getChildDefaultComputed() {
        return childDefaultComputed;
    }

    public void setChildDefaultComputed(String childDefaultComputed) {
        this.childDefaultComputed = childDefaultComputed;
    }

    public int getChildDefaultSyncMode() {
        return childDefaultSyncMode;
    }

    public void setChildDefaultSyncMode(int childDefaultSyncMode) {
        this.childDefaultSyncMode = childDefaultSyncMode;
    }

    public boolean isChildDefaultVirtual() {
        return childDefaultVirtual;
    }

    public void setChildDefaultVirtual(boolean childDefaultVirtual) {
        this.childDefaultVirtual = childDefaultVirtual;
    }
}
