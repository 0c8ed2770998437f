/*
 * After messages are removed, refreshes a session's last-message fields. check admits nodes whose
 * message id is not "9", "10" or "11", the complement of the set RemoteMessageRemoveTaskHandler
 * accepts. action asks the message data source for one message of the session, then writes its
 * send time and summary both into the node's properties and into the session's data map. It then
 * places the local property map and the session data into the change record's map.
 */
package com.taobao.message.platform.task.action;

import android.text.TextUtils;

import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.ContentNodeValueUtil;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.msgboxtree.util.PropertyKey;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.udm.DirectionEnum;

import java.util.Map;

/**
 * 删除一条消息后，更新会话的lastmessage
 */

public class RemoveMessageLastMessageUpdateHandler extends ActionHandler<EventNodeData<Message>, NodeChangedData, NodeChangedData> implements NodeCheckable {
    private final static String TAG = "RemoveMessage";
    @Override
    public boolean check(Node node) {
        String code = MessageCodeConverter.getMessageId(node.getNodeCode());
        return (!TextUtils.equals(code, "9") && !TextUtils.equals(code, "10") && !TextUtils.equals(code, "11"));
    }

    @Override
    protected Pair<NodeChangedData, DataInfo> action(Task<EventNodeData<Message>> task, ExecuteStore executeStore, NodeChangedData data, DataInfo dataInfo, CallContext callContext) {
        // If any required piece is missing (the change data, its node, a Session entity, the task
        // data or its content list), the input is returned unchanged.
        if (null == data || null == data.getContentNode() || null == data.getContentNode().getEntityData() || !(data.getContentNode().getEntityData() instanceof Session)
                || null == task.getData() || null == task.getData().getContentList()) {
            return new Pair<>(data, dataInfo);
        }
        Session session = (Session) data.getContentNode().getEntityData();
        task.getData().getContentList();
        // The query is anchored on a blank message whose send time is -1, with direction NEW and a
        // limit of 1.
        Message message = new Message();
        message.setSendTime(-1);
        // callContext and the registered MessageDatasource are used without null checks, and
        // queryResult is dereferenced directly.
        MessageQueryResult queryResult = DataSourceManager.getInstance()
                .get(MessageDatasource.class, callContext.getIdentifier())
                .getMessages(session.getSessionCode(), message, DirectionEnum.NEW, 1, callContext);
        MessageLog.e(TAG, queryResult.toString());
        // Only a result of exactly one message updates anything. With zero results the node and
        // session keep their old last-message values.
        if (queryResult.getMessages() != null && queryResult.getMessages().size() == 1) {
            long lastTime = queryResult.getMessages().get(0).getSendTime();
            String lastSummary = queryResult.getMessages().get(0).getSummary();
            // Uses key type 1, the same type SaveDraftTaskHandler uses for "localDraft". Note that
            // the summary key is spelled "lastMsgSummry".
            PropertyKey propertyKey = new PropertyKey(1, "lastMsgTime");
            PropertyKey summaryKey = new PropertyKey(1, "lastMsgSummry");
            ContentNodeValueUtil.putValue(data.getContentNode(), propertyKey, String.valueOf(lastTime));
            ContentNodeValueUtil.putValue(data.getContentNode(), summaryKey, lastSummary);
            Map<String, Object> changeDataMap = data.getChangedRecoder().getChangedMap();
            Map<String, String> sessionData = session.getSessionData();
            // A session with no data map keeps no copy of the new values. Otherwise
            // "lastMessageDelete" is set to "1" alongside the content and time.
            if (null != sessionData) {
                sessionData.put("content", lastSummary);
                sessionData.put("lastMessageTime", String.valueOf(lastTime));
                sessionData.put("lastMessageDelete", "1");
            }
            // Both entries are added only when the change map and the local property map exist.
            // sessionData may still be null here and is then stored as null.
            if (null != changeDataMap && null != data.getContentNode().getLocalPropertyMap()) {
                changeDataMap.put("localData", data.getContentNode().getLocalPropertyMap());
                changeDataMap.put("sessionData", sessionData);
            }

        }
        return new Pair<>(data, dataInfo);
    }

}
