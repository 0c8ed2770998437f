/*
 * Groups the task handlers that apply to folder nodes. The shared base accepts a node only when it
 * reports itself as a folder node. The fetch handler looks up the task's target node, then asks
 * the injected repository for that node's folder using the node's data code. It sends one
 * assembled content node to the observer and then completes. A missing node is reported as an
 * error, while a lookup that does not return exactly one folder completes with no data.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;

import java.util.ArrayList;
import java.util.List;

public class FolderTaskHandlerSet {

    /**
     * Private constructor, so this class cannot be instantiated from outside and only holds the
     * nested handler types.
     */
    private FolderTaskHandlerSet(){
    }

    private static class BaseTaskHandler implements NodeCheckable {
        @Override
        public boolean check(Node node) {
            return node.isFolderNode();
        }
    }

    public static class FetchTaskHandler extends BaseTaskHandler implements TaskHandler<Object, ContentNode>, NodeCheckable {
        private FolderRepository mFolderRepository;
        public FetchTaskHandler(FolderRepository folderRepository){
            mFolderRepository = folderRepository;
        }

        @Override
        public void execute(Task<Object> task, TaskObserver<ContentNode> observer, ExecuteContext context, CallContext contextInfo) {
            Node node = task.getTree().getNode(task.getTarget());
            if(node == null){
                if(observer != null) {
                    // The error carries code "10001" and a null third argument, and the task ends
                    // here without calling onCompleted.
                    observer.onError("10001", "node not find. task: visit, nodeId: " + task.getTarget(), null);
                }
                return;
            }
            // The repository takes a list of codes, so the single data code is wrapped in a
            // one-element list.
            final List<Code> codeList = new ArrayList<>();
            codeList.add(node.getDataCode());
            List<Folder> folderList = mFolderRepository.getFolderList(codeList);
            // A null list, zero folders and more than one folder all end the same way: onCompleted
            // with no data and no error.
            if(folderList == null || folderList.size() != 1){
                if(observer != null) {
                    observer.onCompleted();
                }
                return;
            }
            ContentNode contentNode = ContentNodeBuilder.assembleContent(node, folderList.get(0));
            if(observer != null){
                // A new, empty DataInfo goes with the content node, and onCompleted always follows
                // onData; both are skipped when there is no observer.
                observer.onData(contentNode, new DataInfo());
                observer.onCompleted();
            }
        }
    }

}
