package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hook of a chat's data provider that clears the conversation's unread count (clearRemind): the
 * stored session gets nonReadNumber 0 and its node goes out as an "updateSession" event.
 */
public class MessageClearRemind implements IDataProviderHook {
    private final String mIdentifier;
    private final IChatInfo mChatInfo;

    public MessageClearRemind(String identifier, IChatInfo chatInfo) {
        mIdentifier = identifier;
        mChatInfo = chatInfo;
    }

    public void clearRemind() {
        mChatInfo.getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(Code nodeCode, Void context) {
                clearRemind(nodeCode);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void context) {
            }
        });
    }

    private void clearRemind(Code nodeCode) {
        Node node = Module.getInstance().get(TreeEngine.class, mIdentifier).getTree().getNode(nodeCode);
        if (node == null) {
            return;
        }
        CallContext callContext = CallContext.obtain(mIdentifier);
        SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
        List<Session> sessions = sessionDatasource.getSessionsWithCodeList(Collections.singletonList(node.getDataCode()), callContext);
        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        Session session = sessions.get(0);
        Map<String, String> sessionData = session.getSessionData() == null ? new HashMap<String, String>() : session.getSessionData();
        Map<String, String> localData = session.getLocalData() == null ? new HashMap<String, String>() : session.getLocalData();
        sessionData.put("nonReadNumber", "0");
        localData.put("nonReadNumber", "0");
        session.setSessionData(sessionData);
        session.setLocalData(localData);
        Map<String, Object> changedMap = new HashMap<>();
        changedMap.put("sessionData", sessionData);
        changedMap.put("localData", localData);
        ChangedRecoder recoder = new ChangedRecoder();
        recoder.setEntryCode(session.getSessionCode());
        recoder.setChangedTime(System.currentTimeMillis());
        recoder.setChangedMap(changedMap);
        if (!sessionDatasource.updateSessions(Collections.singletonList(recoder), callContext)) {
            return;
        }
        List<ContentNode> contents = new ArrayList<>();
        contents.add(ContentNodeBuilder.assembleContent(node, session));
        EventChannelSupport channel = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
        if (channel != null) {
            channel.postEvent(Event.obtain(EventType.NodeChangedTypeUpdate.name(), "updateSession", contents));
        }
    }

    @Override
    public List<ContentNode> hookBeforePostToScreen(List<ContentNode> nodes, CallContext callContext) {
        return nodes;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestory() {
    }
}
