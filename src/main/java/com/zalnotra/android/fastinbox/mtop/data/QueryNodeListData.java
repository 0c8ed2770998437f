/*
 * Node-list response in the data package with the same shape as mtop.QueryNodeListData: entrance
 * tabs, message nodes and dynamic data.
 */
package com.zalnotra.android.fastinbox.mtop.data;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;

import java.io.Serializable;
import java.util.List;

public class QueryNodeListData implements Serializable{
    private static final long serialVersionUID = 1L;
    private List<SessionVO> entrance;
    private List<MessageVO> nodeList;
    /**
     * The type is written with its full name because this package has its own DinamicData. The
     * mtop version is the one stored here.
     */
    private com.zalnotra.android.fastinbox.mtop.DinamicData dynamicData;

    public List<SessionVO> getEntrance() {
        return entrance;
    }
    public void setEntrance(List<SessionVO> entrance) {
        this.entrance = entrance;
    }
    public List<MessageVO> getNodeList() {
        return nodeList;
    }
    public void setNodeList(List<MessageVO> nodeList) {
        this.nodeList = nodeList;
    }

    public com.zalnotra.android.fastinbox.mtop.DinamicData getDynamicData() {
        return dynamicData;
    }

    public void setDynamicData(com.zalnotra.android.fastinbox.mtop.DinamicData dynamicData) {
        this.dynamicData = dynamicData;
    }
}
