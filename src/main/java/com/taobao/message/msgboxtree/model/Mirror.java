/*
 * Entity for mirror nodes; NodeConverter uses its related node id as the node's data code.
 */
package com.taobao.message.msgboxtree.model;

public class Mirror {

    private String relatedNodeId;

    public String getRelatedNodeId() {
        return relatedNodeId;
    }

    public void setRelatedNodeId(String relatedNodeId) {
        this.relatedNodeId = relatedNodeId;
    }
}
