/*
 * Mutable holder that pairs a content node with its change record and a boolean report flag; it
 * has no logic beyond plain getters and setters.
 */
package com.taobao.message.msgboxtree.engine.operator.data;

import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

public class NodeChangedData {

    private ContentNode contentNode;

    private ChangedRecoder changedRecoder;

    /**
     * Being a primitive, the flag reads false until setNeedReport is called.
     */
    private boolean needReport;

    public ContentNode getContentNode() {
        return contentNode;
    }

    public void setContentNode(ContentNode contentNode) {
        this.contentNode = contentNode;
    }

    public ChangedRecoder getChangedRecoder() {
        return changedRecoder;
    }

    public void setChangedRecoder(ChangedRecoder changedRecoder) {
        this.changedRecoder = changedRecoder;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }
}
