/*
 * Splits a node list into session nodes and folder nodes and posts up to two NodeChangedTypeUpdate
 * events, "updateSession" and "updateFolder", on the event channel bound to the identifier given
 * at construction. Null and virtual nodes are skipped. When the report check is on, nodes whose
 * ext has no "report_node" entry are skipped too. The input list and DataInfo pass through
 * unchanged.
 */
package com.taobao.message.platform.task.action;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class NodeUpdateReportHandler extends ActionHandler<Object, List<ContentNode>, List<ContentNode>> {

    private static final String TAG = "NodeUpdateReportHandler";
    private String mIdentifier;
    /**
     * When true, nodes lacking the "report_node" ext key are not reported. The constructor always
     * overwrites this default.
     */
    private boolean mCheckReportFlag = true;	//是否检查report标记

    public NodeUpdateReportHandler(String identifier, boolean checkReportFlag){
        this.mIdentifier = identifier;
        this.mCheckReportFlag = checkReportFlag;
    }
    @Override
    protected Pair<List<ContentNode>, DataInfo> action(Task<Object> task, ExecuteStore executeStore, List<ContentNode> data, DataInfo dataInfo, CallContext callContext) {
        List<ContentNode> sessionUpateList = new ArrayList<>();
        List<ContentNode> folderUpateList = new ArrayList<>();
        // data is iterated without a null check, so a null list throws here.
        for(ContentNode node: data){
            if(node != null && !node.isVirtual()){
                // getExt() is dereferenced directly while the check is on, so reported nodes must
                // carry a non-null ext map.
                if(mCheckReportFlag && node.getExt().get("report_node") == null){
                    MessageLog.d(TAG, "no report");
                    continue;
                }
                // A node that is neither a session nor a folder is dropped from both lists without
                // logging.
                if(node.isSessionNode()) {
                    sessionUpateList.add(node);
                }else if(node.isFolderNode()) {
                    folderUpateList.add(node);
                }
            }
        }
        // Nothing is posted for an empty list. The channel is looked up through Module for
        // mIdentifier each time an event is sent.
        if(sessionUpateList.size() > 0){
            Event event = Event.obtain(EventType.NodeChangedTypeUpdate.name(), "updateSession", sessionUpateList);
            EventChannelSupport channelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
            channelSupport.postEvent(event);
        }
        if(folderUpateList.size() > 0){
            Event event = Event.obtain(EventType.NodeChangedTypeUpdate.name(), "updateFolder", folderUpateList);
            EventChannelSupport channelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
            channelSupport.postEvent(event);
        }
        return new Pair<>(data, dataInfo);
    }
}
