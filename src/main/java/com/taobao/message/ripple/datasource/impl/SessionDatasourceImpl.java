package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.db.dao.SessionDaoWrapper;
import com.taobao.message.ripple.utils.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Session store for one identifier, over SessionDaoWrapper. Like MessageDatasourceImpl, queries hold
 * the read lock and writes the write lock; the listener forms run on the Coordinator's pool.
 */
public class SessionDatasourceImpl implements SessionDatasource {
    private static final String STICKY_TAG = "sticky";
    private String mIdentifier;
    private SessionDaoWrapper sessionDao;
    private ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    private List<EventListener> sessionEventListenerList = new ArrayList<EventListener>();

    public SessionDatasourceImpl(String identifier) {
        mIdentifier = identifier;
        sessionDao = new SessionDaoWrapper(identifier);
    }

    @Override
    public List<Session> getTopSessions(CallContext context, int count) {
        return query(new SessionModel(), count, -1, null, context);
    }

    @Override
    public boolean updateLocalData(CallContext context) {
        lockWrite();
        try {
            return sessionDao.updateLocalData(context);
        } finally {
            unlockWrite();
        }
    }

    @Override
    public List<Session> getSessions(CallContext context) {
        return query(new SessionModel(), SessionDaoWrapper.SESSION_LIMIT, -1, null, context);
    }

    @Override
    public void getSessions(final GetResultListener<List<Session>, Object> listener, final CallContext context) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                listener.onSuccess(getSessions(context), context);
            }
        });
    }

    @Override
    public void refreshSessions(CallContext context) {
        Event<List<Session>> event = Event.obtain(com.taobao.message.common.inter.service.type.EventType.SessionChangedTypeUpdate.name(),
                "refreshSessions", getSessions(context));
        postEvent(event);
    }

    @Override
    public void openSession(int accountType, String targetId, int bizType, GetResultListener<Session, Object> listener, CallContext context) {
        new OpenSessionAction(this).action(accountType, targetId, bizType, listener, context);
    }

    @Override
    public List<Session> getSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count, long sessionCreateTime, boolean isOriginSdk) {
        SessionModel sessionModel = new SessionModel();
        sessionModel.setMergeTag(sessionMergeTag);
        return query(sessionModel, count, sessionCreateTime, null, context);
    }

    @Override
    public List<Session> getStaredSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count, long sessionCreateTime, String dataTag) {
        lockRead();
        try {
            return SessionUtils.listParseSessionModelToSessionDo(sessionDao.queryStaredSession(sessionMergeTag, count, sessionCreateTime, context, dataTag));
        } finally {
            unlockRead();
        }
    }

    @Override
    public DBDataResult<List<Session>> addSessions(List<Session> sessions, boolean isFromHttp, CallContext context) {
        if (sessions == null || sessions.isEmpty()) {
            return new DBDataResult<>(false);
        }
        lockWrite();
        try {
            List<SessionModel> models = sessionDao.replaceSessions(sessions, true, context);
            if (models == null) {
                return new DBDataResult<>(false);
            }
            List<Session> stored = SessionUtils.listParseSessionModelToSessionDo(models);
            return new DBDataResult<>(stored == null ? new ArrayList<Session>() : stored);
        } finally {
            unlockWrite();
        }
    }

    @Override
    public void addSessions(final List<Session> sessions, final boolean isFromHttp, final GetResultListener<List<Session>, Object> listener, final CallContext context) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                DBDataResult<List<Session>> result = addSessions(sessions, isFromHttp, context);
                if (listener == null) {
                    return;
                }
                if (result.success) {
                    listener.onSuccess(result.data, context);
                } else {
                    listener.onError("-1", "add sessions failed", context);
                }
            }
        });
    }

    @Override
    public List<Session> getSessionsWithSessionDataTag(String sessionDataTag, CallContext context, int count, long sessionCreateTime, String sessionDataTagId) {
        return getStaredSessionsWithMergeTag(sessionDataTag, context, count, sessionCreateTime, sessionDataTagId);
    }

    @Override
    public List<Session> getNonReadSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count, long sessionCreateTime) {
        lockRead();
        try {
            return SessionUtils.listParseSessionModelToSessionDo(sessionDao.queryNonRead(sessionMergeTag, count, sessionCreateTime, context));
        } finally {
            unlockRead();
        }
    }

    @Override
    public List<Session> getTagSessionsWithMergeTag(String sessionMergeTag, CallContext context, int count, long tagSessionCreateTime) {
        lockRead();
        try {
            return SessionUtils.listParseSessionModelToSessionDo(sessionDao.queryTagsSession(sessionMergeTag, count, tagSessionCreateTime, context, STICKY_TAG));
        } finally {
            unlockRead();
        }
    }

    /** Sum of the nonReadNumber of the unread sessions. */
    @Override
    public void getSessionsUnreadCount(final GetResultListener<Integer, Object> listener, final CallContext context) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                int count = 0;
                List<SessionModel> unreadList = getSessionUnreadList();
                if (unreadList != null) {
                    for (SessionModel model : unreadList) {
                        count += Math.max(0, ValueUtil.getInteger(model.getSessionData(), "nonReadNumber"));
                    }
                }
                listener.onSuccess(count, context);
            }
        });
    }

    @Override
    public List<Session> getSessionsWithCodeList(List<Code> codeList, CallContext context) {
        List<String> sessionIds = new ArrayList<>();
        if (codeList != null) {
            for (Code code : codeList) {
                String sessionId = SessionCodeConverter.getSessionId(code);
                if (!TextUtils.isEmpty(sessionId)) {
                    sessionIds.add(sessionId);
                }
            }
        }
        if (sessionIds.isEmpty()) {
            return new ArrayList<>();
        }
        return query(new SessionModel(), SessionDaoWrapper.SESSION_LIMIT, -1, sessionIds, context);
    }

    @Override
    public void getSessionsWithCodeList(final List<Code> codeList, final GetResultListener<List<Session>, Object> listener, final CallContext context) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                listener.onSuccess(getSessionsWithCodeList(codeList, context), context);
            }
        });
    }

    @Override
    public List<Session> getSessionsWithTargetAccountInfo(int targetAccountType, String targetId, int bizType, CallContext context) {
        SessionModel sessionModel = new SessionModel();
        sessionModel.setTargetAccountType(targetAccountType);
        sessionModel.setTargetAccountId(targetId);
        sessionModel.setType(bizType);
        return query(sessionModel, SessionDaoWrapper.SESSION_LIMIT, -1, null, context);
    }

    /** Writes each record's changed fields onto the stored session of its code. */
    @Override
    public boolean updateSessions(List<ChangedRecoder> changedRecoders, CallContext context) {
        List<SessionModel> changedModels = new ArrayList<>();
        for (ChangedRecoder item : changedRecoders) {
            String sessionId = item == null ? null : SessionCodeConverter.getSessionId(item.getEntryCode());
            if (TextUtils.isEmpty(sessionId)) {
                continue;
            }
            Map<String, Object> storeMap = new HashMap<>();
            storeMap.put("serverTime", item.getChangedTime());
            storeMap.put("modifyTime", TimeStamp.getCurrentTimeStamp());
            if (item.getChangedMap() != null) {
                storeMap.putAll(item.getChangedMap());
            }
            SessionModel model = new SessionModel();
            model.setSessionId(sessionId);
            model.setStoreSenseableMap(storeMap);
            changedModels.add(model);
        }
        lockWrite();
        try {
            return sessionDao.update(changedModels, context) != null;
        } finally {
            unlockWrite();
        }
    }

    @Override
    public void updateSessions(final List<ChangedRecoder> changedRecoders, final GetResultListener listener, final CallContext context) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                boolean result = updateSessions(changedRecoders, context);
                if (listener == null) {
                    return;
                }
                if (result) {
                    listener.onSuccess(true, context);
                } else {
                    listener.onError("-1", "update sessions failed", context);
                }
            }
        });
    }

    @Override
    public List<SessionModel> getSessionUnreadList() {
        lockRead();
        try {
            return sessionDao.querySessionUnreadNumber(new SessionModel(), SessionDaoWrapper.SESSION_LIMIT, -1, false, null, CallContext.obtain(mIdentifier));
        } finally {
            unlockRead();
        }
    }

    @Override
    public void addEventListener(EventListener listener) {
        synchronized (this) {
            sessionEventListenerList.add(listener);
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        synchronized (this) {
            sessionEventListenerList.remove(listener);
        }
    }

    @Override
    public void postEvent(Event<?> event) {
        synchronized (this) {
            for (EventListener listener : new ArrayList<>(sessionEventListenerList)) {
                listener.onEvent(event);
            }
        }
    }

    private List<Session> query(SessionModel sessionModel, int limit, long sortTime, List<String> sessionIds, CallContext context) {
        lockRead();
        try {
            List<Session> sessions = SessionUtils.listParseSessionModelToSessionDo(
                    sessionDao.query(sessionModel, limit, sortTime, false, sessionIds, context));
            return sessions == null ? new ArrayList<Session>() : sessions;
        } finally {
            unlockRead();
        }
    }

    private void lockRead() {
        mReadWriteLock.readLock().lock();
    }

    private void unlockRead() {
        mReadWriteLock.readLock().unlock();
    }

    private void lockWrite() {
        mReadWriteLock.writeLock().lock();
    }

    private void unlockWrite() {
        mReadWriteLock.writeLock().unlock();
    }
}
