/*
 * Splits an add-folder event task so that each folder in its content list is dispatched to a node
 * keyed by that folder's id. The handler accepts only tasks whose data type is the folder type. It
 * supplies the key, the list and the types that the SplitDispatchHandler base uses, and reports
 * the event's own type both as the node data type and as the content type.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.operator.SplitDispatchHandler;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;

import java.util.List;

public class EventAddFolderDispatchHandler extends SplitDispatchHandler<EventNodeData<Folder>, List<ContentNode>, Folder>
        implements TaskCheckable<EventNodeData> {
    /**
     * The task data must be non-null, or this throws a NullPointerException before any type
     * comparison.
     */
    @Override
    public boolean check(Task<EventNodeData> task) {
        // 0: folder event
        return task.getData().getType() == NodeConstant.TYPE_FOLDER;
    }

    @Override
    protected Code getNodeDataCode(Folder data) {
        // A folder's node code is built from its folder id, so two folders with the same id get
        // equal keys.
        return new Code(data.getFolderId());
    }

    @Override
    protected int getNodeDataType(Task<EventNodeData<Folder>> task) {
        return task.getData().getType();
    }

    @Override
    protected List<Folder> getContentList(Task<EventNodeData<Folder>> task) {
        return task.getData().getContentList();
    }

    @Override
    protected int getContentType(Task<EventNodeData<Folder>> task) {
        return task.getData().getType();
    }
}
