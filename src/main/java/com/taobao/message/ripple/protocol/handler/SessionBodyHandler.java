/*
 * Parses a JSON session payload into a Session. fastjson fills a ChatSessionBody, and its typeData
 * fields are copied across, with the tag stored as the merge tag. Any exception during parsing or
 * copying returns null, or is rethrown in debug builds.
 */
package com.taobao.message.ripple.protocol.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.code.Code;
import com.taobao.message.kit.procotol.ProtocolBodyHandler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.protocol.body.ChatSessionBody;

import java.util.Map;

public class SessionBodyHandler implements ProtocolBodyHandler<Session> {
    @Override
    public Session process(@NonNull String content) {
        try {
            ChatSessionBody protocolSessionBody = JSON.parseObject(content, ChatSessionBody.class);
            Session session = new Session();
            session.setSessionCode(new Code(protocolSessionBody.typeData.sessionId));
            session.setType(protocolSessionBody.typeData.type);
            session.setStatus(protocolSessionBody.typeData.status);
            session.setEntityId(protocolSessionBody.typeData.entityId);
            // sessionData arrives as a JSON string inside the payload, so it takes a second parse
            // into a Map.
            session.setSessionData(JSON.parseObject(protocolSessionBody.typeData.sessionData, Map.class));
            session.setMergeTag(protocolSessionBody.typeData.tag);
            session.setExt(protocolSessionBody.typeData.ext);
            session.setServerTime(protocolSessionBody.typeData.serverTime);
            session.setTarget(protocolSessionBody.typeData.target);
            return session;
        } catch (Exception e) {
            // Rethrowing only under debug keeps release builds from crashing on a bad payload.
            if(Env.isDebug()){
                throw e;
            }
        }
        return null;
    }
}
