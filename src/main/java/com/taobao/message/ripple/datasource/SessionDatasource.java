/*
 * Declares the storage contract for chat sessions. It offers listing, opening a session for a
 * target account, filtered queries and adds, and updates driven by ChangedRecoder lists. Like the
 * message contract, many operations come as a direct-return form and a GetResultListener form, and
 * extending EventChannelSupport lets implementations act as event channels.
 */
package com.taobao.message.ripple.datasource;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.List;

public interface SessionDatasource extends EventChannelSupport {

    /**
     * The count argument caps how many sessions are returned.
     */
    List<Session> getTopSessions(CallContext context, int count);

    boolean updateLocalData(CallContext context);

    List<Session> getSessions(CallContext context);

    void getSessions(GetResultListener<List<Session>, Object> listener, CallContext context);

    void refreshSessions(CallContext context);

    /**
     * Delivers the resulting Session through the listener rather than returning it.
     */
    void openSession(int accountType, String targetId, int bizType, GetResultListener<Session, Object> listener, CallContext context);

    /**
     * Filters by merge tag and takes a count and a session create time, plus a flag whose handling
     * is left to the implementation.
     */
    List<Session> getSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count, long sessionCreateTime, boolean isOriginSdk);

    List<Session> getStaredSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count,
                                                long sessionCreateTime, String dataTag);

    /**
     * The DBDataResult carries a success flag and, on success, the list of sessions.
     */
    DBDataResult<List<Session>> addSessions(List<Session> sessions, boolean isFromHttp, CallContext context);

    void addSessions(List<Session> sessions, boolean isFromHttp, GetResultListener<List<Session>, Object> listener, CallContext context);

    List<Session> getSessionsWithSessionDataTag(String sessionDataTag, CallContext context, int count, long sessionCreateTime, String sessionDataTagId);

    List<Session> getNonReadSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count, long sessionCreateTime);

    List<Session> getTagSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count, long tagSessionCreateTime);

    void getSessionsUnreadCount(GetResultListener<Integer, Object> listener, CallContext context);

    List<Session> getSessionsWithCodeList(List<Code> codeList, CallContext context);

    void getSessionsWithCodeList(List<Code> codeList, GetResultListener<List<Session>, Object> listener, CallContext context);

    /**
     * Looks sessions up by the target account type, target id and biz type, the same triple that
     * openSession takes.
     */
    List<Session> getSessionsWithTargetAccountInfo(int targetAccountType, String targetId, int bizType, CallContext context);

    boolean updateSessions(List<ChangedRecoder> changedRecoders, CallContext context);

    void updateSessions(List<ChangedRecoder> changedRecoders, GetResultListener listener, CallContext context);

    /**
     * Returns the ORM SessionModel rather than Session, and unlike the other methods takes no
     * CallContext.
     */
    List<SessionModel> getSessionUnreadList();
}
