/*
 * Sets the display description of each message node in the list, editing the messages in place. A
 * non-empty processResult in a chat body's ext overrides the description. A message that still has
 * no description and has status 13 gets a localized notice wrapped as a JSON object.
 */
package com.taobao.message.platform.task.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.NodeListActionHandler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public class MessageDescMappingTaskHandler<TD> extends NodeListActionHandler<TD, List<ContentNode>> {

    @Override
    protected Pair<List<ContentNode>, DataInfo> nodeListAction(Task<TD> task, ExecuteStore store, List<ContentNode> contentNodes, DataInfo dataInfo) {
        if (contentNodes != null){
            for (ContentNode contentNode : contentNodes){
                if (contentNode.isMessageNode() && contentNode.getEntityData() != null && contentNode.getEntityData() instanceof  Message){
                    Message message = (Message)contentNode.getEntityData();
                    if (message.getBody() != null && message.getBody() instanceof ChatMessageBody){
                        // processResult takes priority over any existing description, because it
                        // is applied before the status check.
                        String processResult = ValueUtil.getString(((ChatMessageBody) message.getBody()).getExt(),"processResult");
                        if (!TextUtils.isEmpty(processResult)){
                            message.setDesc(processResult);
                        }
                    }
                    // status 13: message failed to send
                    if (TextUtils.isEmpty(message.getDesc()) && message.getStatus() == 13){
                        // A null default means a missing localized string leaves the description
                        // empty rather than inserting a built-in text.
                        String desc = ConfigManager.getInstance().getMultiLanguageProvider().getString("message_failed_tosend",null);
                        if (!TextUtils.isEmpty(desc)){
                            message.setDesc(messageDescGenerate(desc));
                        }
                    }
                }

            }
        }
        return new Pair<>(contentNodes,dataInfo);
    }

    private String messageDescGenerate(String desc){
        // Serializes to a JSON object with the given content and command 1, and that string
        // becomes the message's description.
        Desc descInfo = new Desc();
        descInfo.content = desc;
        return JSON.toJSONString(descInfo);
    }

    private static class Desc{
        public String content;
        public int command = 1;
    }
}
