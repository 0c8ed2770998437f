/*
 * Writes changed conversation state to the local session store. Each ConversationDO in the task's
 * cursor map becomes a ChangedRecoder, and the records are updated in one batch. check lets the
 * engine run this handler only on nodes whose configured computed property is missing or uses the
 * "data" strategy. When the store update succeeds, the content node's status is set to 1.
 */
package com.taobao.message.platform.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.tree.Computed;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.platform.task.compute.remind.data.RemindClearData;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalConversationTaskHandler extends ActionHandler<RemindClearData,NodeChangedData,NodeChangedData> implements NodeCheckable {
    /**
     * Name of the computed property that check looks up in a node's computed map.
     */
    private String mComputeProperty;
    private String mDistLocalKey;
    public static final String READ_POSITION_KEY  = "readPos";
    public LocalConversationTaskHandler(String computeProperty, String distLocalKey){
        mComputeProperty = computeProperty;
        mDistLocalKey = distLocalKey;
    }

    @Override
    public boolean check(Node node) {
        // A node with no computed entry for the property is accepted, as is one whose strategy is
        // exactly "data". Any other strategy is rejected.
        Computed computed = node.getComputedMap().get(mComputeProperty);
        if (computed == null) return true;
        return "data".equals(computed.getStrategy());
    }

    @Override
    protected Pair<NodeChangedData, DataInfo> action(Task<RemindClearData> task, ExecuteStore store, NodeChangedData nodeChangedData, DataInfo dataInfo, CallContext callContext) {
        // The cursor map entry under key 3 is cast unchecked to a ConversationDO list. A value of
        // another type would fail with ClassCastException when the loop reads it.
        List<ConversationDO> conversationDOList = (List<ConversationDO>) task.getData().getCursorMap().get(3);
        if (conversationDOList != null && !conversationDOList.isEmpty()){

            List<ChangedRecoder> changedRecoders = new ArrayList<>();
            for (ConversationDO cdo : conversationDOList){
                ChangedRecoder recoder = new ChangedRecoder();
                recoder.setEntryCode(cdo.sessionCode);
                // Each record gets its own timestamp, taken when it is built.
                recoder.setChangedTime(System.currentTimeMillis());
                Map<String,Object> sessionData = cdo.sessionData;
                if (sessionData != null) {
                    // The unread count is written into the DO's own maps: as a number in
                    // sessionData and as a string in localData. Null maps are skipped.
                    sessionData.put("nonReadNumber", cdo.nonReadNumber);
                }
                Map localMap = cdo.localData;
                if (localMap != null) {
                    localMap.put("nonReadNumber", "" + cdo.nonReadNumber);
                }
                Map<String,Object> changedMap = new HashMap<>();
                changedMap.put("sessionData",sessionData);
                changedMap.put("status",cdo.status);
                changedMap.put("localData",localMap);
                // The top-level nonReadNumber is always 0, while the nested sessionData and
                // localData carry the DO's count.
                changedMap.put("nonReadNumber",0);
                recoder.setChangedMap(changedMap);
                // Each iteration replaces the recoder on nodeChangedData, so after the loop it
                // holds the last conversation's record.
                nodeChangedData.setChangedRecoder(recoder);
                changedRecoders.add(recoder);
            }
            // All records go to the store in one call. On failure the status is left unchanged,
            // and the data is still returned.
            if (DataSourceManager.getInstance().get(SessionDatasource.class,callContext.getIdentifier())
                    .updateSessions(changedRecoders,callContext)) {
                nodeChangedData.getContentNode().setStatus(1);
            }
        }
        return new Pair<NodeChangedData, DataInfo>(nodeChangedData,dataInfo);
    }

}
