/*
 * Persists change records for session nodes. transform keeps only changes whose content node is a
 * session node, as a one-record list, and returns null otherwise. store writes non-null, non-empty
 * lists to the session repository. The BaseChangedListStoreHandler base drives the order of these
 * two hooks, and the class mirrors FolderChangedStoreHandler except for the node kind and the
 * repository.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.operator.BaseChangedListStoreHandler;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.Collections;
import java.util.List;

public class SessionChangedStoreHandler extends BaseChangedListStoreHandler<EventNodeData<Message>, NodeChangedData, ChangedRecoder>
        implements TaskHandler<EventNodeData<Message>, NodeChangedData> {
    /**
     * Given at construction and used only by store.
     */
    private SessionRepository mSessionRepository;

    public SessionChangedStoreHandler(SessionRepository sessionRepository){
        mSessionRepository = sessionRepository;
    }
    /**
     * transform changed session node data to the list of change records to store
     * @param data
     * @param info
     * @return
     */
    @Override
    protected List<ChangedRecoder> transform(NodeChangedData data, DataInfo info) {
        // A non-null change with a null content node throws here. Changes on other node kinds
        // yield null, which store tolerates.
        if(data != null && data.getContentNode().isSessionNode()) {
            // Each changed session node yields exactly one record, in an immutable list.
            return Collections.singletonList(data.getChangedRecoder());
        }
        return null;
    }
    /**
     * store struct to mSessionRepository database
     * @param updates
     */
    @Override
    protected void store(List<ChangedRecoder> updates) {
        // A null or empty list skips the repository call.
        if(updates != null && !updates.isEmpty()) {
            mSessionRepository.update(updates);
        }
    }
}
