/*
 * Stores a session that arrives in a sync task into the logged-in user's session datasource, reads
 * it back by its session code and posts an update event that carries the stored copy. The task
 * calls onComplete only when the write succeeds and the read-back returns exactly one session.
 * Every other path calls onError, including a body that is not a Session. UpdateSessionTask reuses
 * this flow unchanged.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.sync.common.TaskContext;

import java.util.ArrayList;
import java.util.List;

public class NewSessionTask extends BaseMessageSyncTask {

    @Override
    public void execute(final TaskContext taskContext) {
        Session session = null;
        // data.bodyEntity is inherited from BaseMessageSyncTask; a null or non-Session body leaves
        // session null and ends in onError.
        if (data.bodyEntity instanceof Session) {
            session = (Session) data.bodyEntity;
        }
        if (session != null) {
            // The login identifier picks whose datasource and call context are used; all three
            // datasource calls below use the same identifier.
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
            List<Session> sessions = new ArrayList<>();
            sessions.add(session);
            CallContext callContext = CallContext.obtain(identifier);
            DBDataResult result = DataSourceManager.getInstance().get(SessionDatasource.class, identifier).addSessions(sessions, false, callContext);
            // A null result is treated the same as success being false.
            if (result != null && result.success) {
                List<Code> codes = new ArrayList<>();
                for (Session session1 : sessions) {
                    codes.add(session1.getSessionCode());
                }
                // Re-reading by code makes the event carry the session as the datasource returns
                // it, not the object that came in the sync body.
                List<Session> sessions1 = DataSourceManager.getInstance().get(SessionDatasource.class, identifier).getSessionsWithCodeList(codes, callContext);
                // Zero or several matches count as failure; in debug builds this throws with the
                // query result instead of reaching onError.
                if (sessions1 != null && sessions1.size() == 1) {
                    Event event = new Event();
                    // The event type is the name of the SessionChangedTypeUpdate constant, and the
                    // event name is a fixed label.
                    event.type = EventType.SessionChangedTypeUpdate.name();
                    event.name = "updateSessionFromSync";
                    event.content = sessions1.get(0);
                    DataSourceManager.getInstance().get(SessionDatasource.class, identifier).postEvent(event);
                    // Completion is reported only after the event has been posted.
                    taskContext.onComplete();
                } else {
                    if (Env.isDebug()) {
                        throw new IllegalStateException("query session = " + (sessions1 == null ? "null" : sessions1.toString()));
                    }
                    taskContext.onError();
                }
            } else {
                taskContext.onError();
            }
        } else {
            taskContext.onError();
        }
    }
}
