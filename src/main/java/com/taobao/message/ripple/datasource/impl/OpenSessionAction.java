/*
 * Resolves the session for a target account, preferring the local store and falling back to a
 * remote open-session request. A local lookup that returns exactly one session succeeds at once,
 * and more than one is an error. When none is found, it builds an OpenSessionRequest, sends it
 * asynchronously, parses the protocol payload into a Session and saves it with addSessions before
 * reporting success. Argument and configuration problems throw in debug builds and go to the
 * listener otherwise, so the listener may be called on the caller's thread or later from the
 * request's result callback.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IWorkThreadResultListener;
import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.kit.procotol.ProtocolParser;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.network.opensession.OpenSessionRequest;
import com.taobao.message.ripple.network.opensession.OpenSessionResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenSessionAction {
    /**
     * Separates argument, local-state and configuration failures from remote-call failures and
     * from storage failures.
     */
    private final static String ERROR_CODE_OPENSESSION = "error_openSession";
    private final static String ERROR_CODE_MTOP = "error_openSession_mtop";
    private final static String ERROR_CODE_DB = "error_openSession_db";
    private SessionDatasource sessionDatasource;
    public OpenSessionAction(SessionDatasource sessionDatasource) {
        this.sessionDatasource = sessionDatasource;
    }

    public void action(final int targetType, final String targetId, final int bizType, final GetResultListener<Session, Object> listener, final CallContext callContext) {
        // An empty targetId throws in debug builds; otherwise the listener gets an error and
        // nothing is looked up.
        if(TextUtils.isEmpty(targetId)) {
            if(Env.isDebug()) {
                throw new IllegalArgumentException("toAccountId is null");
            }
            if(listener != null) {
                listener.onError(ERROR_CODE_OPENSESSION, "toAccountId is null", callContext);
            }
            return;
        }
        List<Session> localSessions = sessionDatasource.getSessionsWithTargetAccountInfo(targetType, targetId, bizType,callContext);
        // Exactly one local match is returned at once on the caller's thread, with no remote call.
        if(localSessions != null && localSessions.size() == 1) {
            if(listener != null) {
                listener.onSuccess(localSessions.get(0), callContext);
            }
        } else if(localSessions != null && localSessions.size() > 1) {
            // Several local matches count as an inconsistent state: debug builds throw, release
            // builds report an error and make no remote call.
            if(Env.isDebug()) {
                throw new IllegalStateException("localSessions => "+localSessions.toString());
            }
            if(listener != null) {
                listener.onError(ERROR_CODE_OPENSESSION, "localSessions size bigger than 1 ", callContext);
            }
        } else {
            // The API name comes from the registered remote API map under "open_session_api_key";
            // without it no request can be built.
            String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("open_session_api_key");
            if(TextUtils.isEmpty(apiName)) {
                if(Env.isDebug()) {
                    throw new IllegalArgumentException("api name not registered");
                }
                if(listener != null) {
                    listener.onError(ERROR_CODE_OPENSESSION, "api name not registered", callContext);
                }
                return;
            }
            // When the downgrade flag is set, the action reports an error instead of calling out.
            if(ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()) {
                if(listener != null) {
                    listener.onError(ERROR_CODE_OPENSESSION, "message is downgrade", callContext);
                }
                return;
            }
            OpenSessionRequest openSessionRequest = new OpenSessionRequest();
            openSessionRequest.setAPI_NAME(apiName);
            openSessionRequest.setToAccountType(targetType);
            openSessionRequest.setToAccountId(targetId);
            openSessionRequest.setSessionType(bizType);
            // The request map is sent on connection 1, and the outcome arrives later in onResult.
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(openSessionRequest.toRequestMap(), new IWorkThreadResultListener() {
                @Override
                public void onResult(int errorCode, Map<String, Object> map) {
                    // The action proceeds only on code 200 with a non-empty map holding a
                    // non-empty "responseData" string.
                    if(200 == errorCode && map != null && !map.isEmpty()) {
                        String response = (String) map.get("responseData");
                        if(!TextUtils.isEmpty(response)) {
                            try {
                                OpenSessionResponseData openSessionResponseData = JSON.parseObject(response, OpenSessionResponseData.class);
                                // The response's session field goes through ProtocolParser;
                                // success also needs a ProtocolInfo whose bodyEntity is a Session.
                                Result result = ProtocolParser.process(openSessionResponseData.session);
                                if(result.isSuccess() && result.getData() != null && ((ProtocolInfo)result.getData()).bodyEntity != null && ((ProtocolInfo)result.getData()).bodyEntity instanceof Session) {
                                    Session remoteSession = (Session)((ProtocolInfo)result.getData()).bodyEntity;
                                    List<Session> sessions = new ArrayList();
                                    sessions.add(remoteSession);
                                    // The remote session is saved as a one-element list with false
                                    // passed, and success is reported only if the save result says
                                    // success.
                                    DBDataResult dbDataResult = sessionDatasource.addSessions(sessions, false, callContext);

                                    if(dbDataResult != null && dbDataResult.success) {
                                        if(listener != null) {
                                            listener.onSuccess(remoteSession, callContext);
                                        }
                                        // The success metric is committed only after a successful
                                        // save, after the listener has been told.
                                        MsgMonitor.commitSuccess("im", "create_session");
                                    } else {
                                        if(listener != null) {
                                            listener.onError(ERROR_CODE_DB, "save to DB error", callContext);
                                        }
                                    }
                                    // The return keeps the generic remote failure below from being
                                    // reported as well.
                                    return;
                                }
                            } catch (Exception e) {
                                // A parse or cast exception is logged and falls through to the
                                // remote failure below.
                                MessageLog.e("MessagePushReceiver", e, new Object[0]);
                            }
                        }
                    }
                    // Reached on a non-200 code, an empty map or response, a failed parse, or a
                    // body that is not a Session.
                    if(listener != null) {
                        listener.onError(ERROR_CODE_MTOP, "mtop return failed", callContext);
                    }
                }
            });
        }
    }
}
