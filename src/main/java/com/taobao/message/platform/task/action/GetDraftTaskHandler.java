/*
 * Rewrites each node's content to show its unsent draft. The node's localDraft value is prefixed
 * with the localized "Draft" label in brackets, giving for example "[Draft]hello" for draft
 * "hello". The list and the DataInfo are passed on unchanged, apart from this in-place edit.
 */
package com.taobao.message.platform.task.action;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.NodeListActionHandler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.ContentNodeValueUtil;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.msgboxtree.util.PropertyKey;

import java.util.List;

public class GetDraftTaskHandler<TD> extends NodeListActionHandler<TD,List<ContentNode>> {
    @Override
    protected Pair<List<ContentNode>, DataInfo> nodeListAction(Task<TD> task, ExecuteStore store, List<ContentNode> contentNodes, DataInfo dataInfo) {
        if (contentNodes != null){
            for (ContentNode contentNode : contentNodes){
                String localDraft = ContentNodeValueUtil.getString(contentNode, new PropertyKey(1,"localDraft"));
                // Nodes with no draft keep their existing content.
                if (!TextUtils.isEmpty(localDraft)) {
                    ContentNodeValueUtil.putValue(contentNode, new PropertyKey(0,"content"), "[" + getDraft() + "]" + localDraft);
                }
            }
        }
        return new Pair<List<ContentNode>, DataInfo>(contentNodes,dataInfo);
    }

    private String getDraft(){
        // Falls back to "Draft" when the language provider has no message_draft string.
        return ConfigManager.getInstance().getMultiLanguageProvider().getString("message_draft","Draft");
    }


}
