/*
 * Serializable node-list response: session entrance tabs, message nodes and optional
 * dynamic-template data.
 */
package com.zalnotra.android.fastinbox.mtop;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;

import java.io.Serializable;
import java.util.List;

public class QueryNodeListData implements Serializable{
    /**
     * Fixed serial version, so serialized forms stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * SessionVO entries, which the presenter's onShowSessionSuccess path hands to the view as
     * header tabs.
     */
    private List<SessionVO> entrance;
    private List<MessageVO> nodeList;
    /**
     * May hold an incomplete template; DinamicData.parseValidData is the check that rejects it.
     */
    private DinamicData dynamicData;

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

    public DinamicData getDynamicData() {
        return dynamicData;
    }

    public void setDynamicData(DinamicData dynamicData) {
        this.dynamicData = dynamicData;
    }
}
