/*
 * Records a read-status offset from a sync body in the ext map of the matching session, then
 * writes the session back. The body's sid becomes a session code and the session is looked up by
 * it. The ext entry named by getOffsetKey() is set to the offset as a string, and addSessions
 * persists the change. Subclasses change only the key, and onComplete is reached only after a
 * successful write.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.protocol.body.UpdateReceiveMessageReadStatusBody;
import com.taobao.message.sync.common.TaskContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateReceiveMessageReadStatusTask extends BaseMessageSyncTask {

    @Override
    public void execute(final TaskContext taskContext) {
        // Without data or the expected body type, the task fails before touching the datasource.
        if (data == null || !(data.bodyEntity instanceof UpdateReceiveMessageReadStatusBody)) {
            taskContext.onError();
            return;
        }
        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
        SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, identifier);
        List<Code> codes = new ArrayList<>();
        codes.add(new Code(((UpdateReceiveMessageReadStatusBody)data.bodyEntity).sid));
        // A null call context is passed here, unlike NewSessionTask, which obtains one per
        // identifier.
        List<Session> sessions = sessionDatasource.getSessionsWithCodeList(codes, null);
        if (sessions != null && !sessions.isEmpty()) {
            // Only the first session is changed, but the whole returned list is passed to
            // addSessions.
            Map<String, String> ext = sessions.get(0).getExt();
            // A session with no ext gets a new map attached before the put, so the offset reaches
            // the saved session.
            if (ext == null) {
                ext = new HashMap<>();
                sessions.get(0).setExt(ext);
            }
            // An offset of 42 is stored as the string "42" under "receiveOffset", or under
            // whatever key a subclass returns.
            ext.put(getOffsetKey(), String.valueOf(((UpdateReceiveMessageReadStatusBody) data.bodyEntity).offset));
            DBDataResult result = sessionDatasource.addSessions(sessions, true, null);
            if (result != null && result.success) {
                taskContext.onComplete();
            } else {
                taskContext.onError();
            }
        } else {
            taskContext.onError();
        }
    }

    /**
     * Subclass hook that names the ext entry holding the offset.
     */
    protected String getOffsetKey () {
        return "receiveOffset";
    }
}
