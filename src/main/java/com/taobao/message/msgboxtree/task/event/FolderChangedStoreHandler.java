/*
 * Persists change records for folder nodes. transform keeps only changes whose content node is a
 * folder node, as a one-record list, and returns null for anything else. store writes non-null,
 * non-empty lists to the folder repository. The BaseChangedListStoreHandler base sets the order in
 * which these two hooks are called.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.operator.BaseChangedListStoreHandler;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.Collections;
import java.util.List;

/**
 * Description : folder node store handler
 */
public class FolderChangedStoreHandler extends BaseChangedListStoreHandler<EventNodeData<Message>, NodeChangedData, ChangedRecoder>
        implements TaskHandler<EventNodeData<Message>, NodeChangedData> {
    /**
     * Given at construction and used only by store.
     */
    private FolderRepository mFolderRepository;

    public FolderChangedStoreHandler(FolderRepository folderRepository){
        mFolderRepository = folderRepository;
    }
    /**
     * transform changed folder node data to the list of change records to store
     * @param data
     * @param info
     * @return
     */
    @Override
    protected List<ChangedRecoder> transform(NodeChangedData data, DataInfo info) {
        // A non-null change with a null content node throws here. Non-folder changes yield null
        // rather than an empty list, which store tolerates.
        if(data != null && data.getContentNode().isFolderNode()) {
            // Each changed node contributes exactly one record, and singletonList is immutable.
            return Collections.singletonList(data.getChangedRecoder());
        }
        return null;
    }

    /**
     * store struct to mFolderRepository database
     * @param updates
     */
    @Override
    protected void store(List<ChangedRecoder> updates) {
        // A null or empty list skips the repository call.
        if(updates != null && !updates.isEmpty()) {
            mFolderRepository.update(updates);
        }
    }
}
