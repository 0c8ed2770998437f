/*
 * Sends remote delete requests for messages removed from a session node. check accepts only
 * session nodes whose code yields message id "9", "10" or "11". action groups the task's messages
 * by session, encodes each session's message ids as a JSON array, and fires one asynchronous
 * request per session. Responses are ignored, and the node and DataInfo are returned unchanged.
 */
package com.taobao.message.platform.task.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.platform.mtop.deletemessage.MtopImbaReceiverUserMessageServericeDeleteMessageRequest;
import com.taobao.message.platform.mtop.deletemessage.MtopImbaReceiverUserMessageServericeDeleteMessageResponse;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 删除消息远程
 */
public class RemoteMessageRemoveTaskHandler extends ActionHandler<EventNodeData<Message>, ContentNode, ContentNode> implements NodeCheckable {
    private final static String TAG = "RemoteMessageRemove";

    @Override
    public boolean check(Node node) {
        String code = MessageCodeConverter.getMessageId(node.getNodeCode());
        MessageLog.e(TAG, "nodeId = " + code + "; node.isSessionNode == " + node.isSessionNode());
        // TextUtils.equals returns false when the id is null, so a node whose code gives no id is
        // rejected.
        return (TextUtils.equals(code, "9") || TextUtils.equals(code, "10") || TextUtils.equals(code, "11")) && node.isSessionNode();
    }

    /**
     * Builds the delete request for one session, with messageIds already JSON-encoded, and sends
     * it asynchronously. Both callbacks are empty, so a failed delete is neither retried nor
     * reported back to the task.
     */
    private void deleteMessageRemote(String sessionId, String messageIds) {
        MtopImbaReceiverUserMessageServericeDeleteMessageRequest request = new MtopImbaReceiverUserMessageServericeDeleteMessageRequest();
        request.setSessionId(sessionId);
        request.setMessageIds(messageIds);
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(MtopConvert.inputDoToMtopRequest(request),
                MtopImbaReceiverUserMessageServericeDeleteMessageResponse.class, new IRemoteListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {

                    }
                });
    }

    /**
     * Works in two passes. First it groups message codes into a set per session code, which
     * collapses duplicates. Then it converts each session code to a session id and each message
     * code to an id, dropping null ids. Example: (S1,M1), (S1,M1), (S1,M2), (S2,M3) group into
     * {S1:{M1,M2}, S2:{M3}} and give two entries. Grouping depends on Code's equals and hashCode.
     */
    private Map<String, String> getRemoteRequestParam(List<Message> data) {
        Map<Code, Set<Code>> requestParamHelper = new HashMap<>();
        for (Message message : data) {
            if (requestParamHelper.containsKey(message.getSessionCode())) {
                requestParamHelper.get(message.getSessionCode()).add(message.getMessageCode());
            } else {
                Set<Code> set = new HashSet<>();
                requestParamHelper.put(message.getSessionCode(), set);
                set.add(message.getMessageCode());
            }
        }
        Map<String, String> result = new HashMap<>();
        // A session whose codes yield no ids still gets an entry, with "[]" as its value.
        for (Map.Entry<Code, Set<Code>> entry : requestParamHelper.entrySet()) {
            Set<String> messageIds = new HashSet<>();
            for (Code code : entry.getValue()) {
                String messageId = MessageCodeConverter.getMessageId(code);
                if (messageId != null) {
                    messageIds.add(messageId);
                }
            }
            result.put(SessionCodeConverter.getSessionId(entry.getKey()), convertMessagesToIds(messageIds));
        }
        return result;
    }

    /**
     * fastjson serializes the set as a JSON array string, such as ["1","2"]. The element order
     * follows HashSet iteration and is not fixed.
     */
    private String convertMessagesToIds(Set<String> messagesId) {
        return JSON.toJSONString(messagesId);
    }

    @Override
    protected Pair<ContentNode, DataInfo> action(Task<EventNodeData<Message>> task, ExecuteStore executeStore, ContentNode data, DataInfo dataInfo, CallContext callContext) {
        EventNodeData<Message> eventNodeData = task.getData();
        // Only message-type events are acted on. Other types, and null or empty content lists,
        // send no request.
        if (eventNodeData.getType() == NodeConstant.TYPE_MESSAGE) {
            List<Message> messageList = eventNodeData.getContentList();
            if (null != messageList && !messageList.isEmpty()) {
                Map<String, String> requestParam = getRemoteRequestParam(messageList);
                if (null != requestParam && !requestParam.isEmpty()) {
                    for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                        deleteMessageRemote(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return new Pair<>(data, dataInfo);
    }
}
