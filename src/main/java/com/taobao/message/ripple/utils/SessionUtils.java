/*
 * Converts sessions between Session objects and SessionModel rows, one at a time or in lists, and
 * merges a stored model into an incoming one. Session data and local data are copied into new
 * HashMaps in both directions, so the two sides do not share those maps; ext is not copied here. A
 * non-empty "tags" entry in session data fills the session tag on either side. Conversion to the
 * model stamps times with now, and sessionMerge restores the stored id and creation time.
 */
package com.taobao.message.ripple.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionUtils {
    /**
     * session type transform
     */
    public static Session parseSessionModelToSessionDo(SessionModel sessionModel){
        // Null in gives null out; the list helper drops such entries.
        if (sessionModel == null) {
            return null;
        }
        Session session = new Session();
        // An empty session id becomes null inside the Code.
        session.setSessionCode(new Code(ensureModelToDoStr(sessionModel.getSessionId())));
        session.setType(sessionModel.getType());
        session.setStatus(sessionModel.getStatus());
        session.setEntityId(sessionModel.getEntityId());
        // A new map keeps the Session from sharing the model's sessionData map; a null map becomes
        // an empty one.
        Map<String, String> sessionData = new HashMap<>();
        if (sessionModel.getSessionData() != null) {
            sessionData.putAll(sessionModel.getSessionData());
        }
        session.setSessionData(sessionData);
        session.setMergeTag(sessionModel.getMergeTag());
        Map ext = new HashMap();
        if (sessionModel.getExt() != null) {
            ext.putAll(sessionModel.getExt());
        }
        session.setExt(sessionModel.getExt());
        session.setCreateTime(sessionModel.getCreateTime());
        session.setModifyTime(sessionModel.getModifyTime());
        session.setServerTime(sessionModel.getServerTime());
        session.setTarget(sessionModel.getTarget());
        // Local data is copied the same way, so a null map becomes an empty one.
        Map<String, String> localData = new HashMap<>();
        if(sessionModel.getLocalData() != null){
            localData.putAll(sessionModel.getLocalData());
        }
        session.setLocalData(localData);
        
        // sessionTag is taken from the "tags" entry of sessionData
        try {
            // The tag is read from "tags" through String.valueOf; a missing or empty value leaves
            // the session tag unset.
            if (sessionModel.getSessionData() != null) {
                String sessionTag = session.getSessionData().get("tags") == null ? null : String.valueOf(session.getSessionData().get("tags"));
                if (!TextUtils.isEmpty(sessionTag)) {
                    session.setSessionTag(sessionTag);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the tag is printed, and the session is still returned
            // without a tag.
            e.printStackTrace();
        }

        return session;
    }
    public static List<Session> listParseSessionModelToSessionDo(List<SessionModel> sessionModels){
        // Null or empty input returns null rather than an empty list.
        if (sessionModels == null || sessionModels.size() <= 0) {
            return null;
        }
        List<Session> sessions = new ArrayList<>();
        // This loop keeps input order, unlike the other list helpers in this file, which reverse
        // it.
        for (SessionModel sessionModel : sessionModels) {
            Session session = parseSessionModelToSessionDo(sessionModel);
            if (session != null) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    public static SessionModel parseSessionDoToSessionModel(Session session){
        if (session == null) {
            return null;
        }
        SessionModel sessionModel = new SessionModel();
        sessionModel.setSessionId(SessionCodeConverter.getSessionId(session.getSessionCode()));
        sessionModel.setType(session.getType());
        sessionModel.setStatus(session.getStatus());
        // A null entity id is stored as an empty string.
        sessionModel.setEntityId(ensureDoToModelStr(session.getEntityId()));
        Map<String, String> sessionData = new HashMap<>();
        if (session.getSessionData() != null) {
            sessionData.putAll(session.getSessionData());
        }
        sessionModel.setSessionData(sessionData);
        sessionModel.setMergeTag(session.getMergeTag());
        sessionModel.setExt(session.getExt());
        // Creation and modify times are set to now; sessionMerge puts back the stored creation
        // time for an existing row.
        sessionModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        sessionModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        sessionModel.setServerTime(session.getServerTime());
        sessionModel.setTarget(session.getTarget());
        Map<String, String> localData = new HashMap<>();
        if(session.getLocalData() != null){
            localData.putAll(session.getLocalData());
        }
        sessionModel.setLocalData(localData);
        // The converter hook runs before sort time and tag are set, so any sort time it writes is
        // replaced, and so is its tag when "tags" is non-empty.
        if(RippleManager.getRippleDatabaseModelConverter() != null){
            RippleManager.getRippleDatabaseModelConverter().sessionModelConvert(session, sessionModel);
        }
        sessionModel.setSortTime(session.getSortTime());
        
        try {
            if (session.getSessionData() != null) {
                // Same tag rule as the model-to-object direction: a missing or empty "tags" entry
                // leaves the tag unset.
                String sessionTag = session.getSessionData().get("tags") == null ? null : String.valueOf(session.getSessionData().get("tags"));
                if (!TextUtils.isEmpty(sessionTag)) {
                    sessionModel.setSessionTag(sessionTag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sessionModel;
    }
    public static List<SessionModel> listParseSessionDoToSessionModel(List<Session> ss){
        if(ss == null || ss.size() <= 0){
            return null;
        }
        List<SessionModel> sessionModels = new ArrayList<>();
        // Iterates from last to first, so the output order is reversed.
        for (int i = ss.size() -1; i >= 0; i--) {
            SessionModel sessionModel = parseSessionDoToSessionModel(ss.get(i));
            if(sessionModel != null){
                sessionModels.add(sessionModel);
            }
        }
        return sessionModels;
    }
    /**
     * Takes the stored row's id and creation time and merges the local-data maps; unlike
     * messageMerge, no generateFromLocal flag is carried over. newSession is changed and returned.
     */
    public static SessionModel sessionMerge(@NonNull SessionModel oldSession, @NonNull SessionModel newSession){
        newSession.setId(oldSession.getId());
        newSession.setCreateTime(oldSession.getCreateTime());
        newSession.setLocalData(CollectionUtil.mapMerge(oldSession.getLocalData(), newSession.getLocalData()));
        return newSession;
    }

    /**
     * Null or empty becomes null; for example, "" gives null.
     */
    private static String  ensureModelToDoStr(String v){
        return TextUtils.isEmpty(v)?null:v;
    }

    /**
     * Null becomes ""; any other string is unchanged.
     */
    private static String  ensureDoToModelStr(String v){
        return v == null?"":v;
    }
}
