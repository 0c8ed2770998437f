package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.remote.ProfileRemoteInterface;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Session;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat given either by its tree node code, or by the other side (account type and id) and the
 * session type, in which case the session is opened (found or made) to learn the node code.
 */
public class DefaultChatInfo implements IChatInfo {
    private static final String STAR_TAG = "star";
    private final String mIdentifier;
    private volatile Code mNodeCode;
    private volatile Session mSession;
    private int mAccountType;
    private String mAccountId;
    private int mSessionType;

    public DefaultChatInfo(Code nodeCode, String identifier) {
        mNodeCode = nodeCode;
        mIdentifier = identifier;
    }

    public DefaultChatInfo(int accountType, String accountId, int sessionType, String identifier) {
        mAccountType = accountType;
        mAccountId = accountId;
        mSessionType = sessionType;
        mIdentifier = identifier;
    }

    @Override
    public Code getNodeCode() {
        return mNodeCode;
    }

    @Override
    public void getNodeCode(final GetResultListener<Code, Void> listener) {
        if (mNodeCode != null) {
            listener.onSuccess(mNodeCode, null);
            return;
        }
        getSession(new GetResultListener<Session, Void>() {
            @Override
            public void onSuccess(Session session, Void context) {
                listener.onSuccess(mNodeCode, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void context) {
                listener.onError(errorCode, errorMsg, null);
            }
        });
    }

    @Override
    public void getConversationDO(final GetResultListener<ConversationDO, Void> listener) {
        getSession(new GetResultListener<Session, Void>() {
            @Override
            public void onSuccess(Session session, Void context) {
                ConversationDO conversationDO = SessionConverter.convert(session, CallContext.obtain(mIdentifier));
                conversationDO.code = mNodeCode;
                listener.onSuccess(conversationDO, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void context) {
                listener.onError(errorCode, errorMsg, null);
            }
        });
    }

    @Override
    public void setSessionTagStar(final GetResultListener<Void, Void> listener, final boolean isStared) {
        getSession(new GetResultListener<Session, Void>() {
            @Override
            public void onSuccess(Session session, Void context) {
                Map<String, String> sessionData = session.getSessionData() == null
                        ? new HashMap<String, String>() : new HashMap<>(session.getSessionData());
                sessionData.put("tags", isStared ? new JSONArray(Collections.singletonList(STAR_TAG)).toString() : "[]");
                Map<String, Object> changedMap = new HashMap<>();
                changedMap.put("sessionData", sessionData);
                ChangedRecoder recoder = new ChangedRecoder();
                recoder.setEntryCode(session.getSessionCode());
                recoder.setChangedTime(System.currentTimeMillis());
                recoder.setChangedMap(changedMap);
                List<ChangedRecoder> recoders = new ArrayList<>();
                recoders.add(recoder);
                if (getSessionDatasource().updateSessions(recoders, CallContext.obtain(mIdentifier))) {
                    session.setSessionData(sessionData);
                    listener.onSuccess(null, null);
                } else {
                    listener.onError("-1", "update session failed", null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void context) {
                listener.onError(errorCode, errorMsg, null);
            }
        });
    }

    /** The account of the other side, asked from the server. */
    public void getAccountInfoRealTime(final GetResultListener<Account, Void> listener) {
        List<AccountQueryDTO> queries = new ArrayList<>();
        queries.add(new AccountQueryDTO(mAccountType, mAccountId));
        com.taobao.message.profile.DataSourceManager.getInstance().get(ProfileRemoteInterface.class, mIdentifier)
                .queryAccounts(queries, new GetResultListener<List<Account>, Object>() {
                    @Override
                    public void onSuccess(List<Account> data, Object context) {
                        listener.onSuccess(data == null || data.isEmpty() ? null : data.get(0), null);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object context) {
                        listener.onError(errorCode, errorMsg, null);
                    }
                }, CallContext.obtain(mIdentifier));
    }

    private void getSession(final GetResultListener<Session, Void> listener) {
        if (mSession != null) {
            listener.onSuccess(mSession, null);
            return;
        }
        if (mNodeCode != null) {
            // The session of a known node is read from the tree node's data code.
            Node node = Module.getInstance().get(TreeEngine.class, mIdentifier).getTree().getNode(mNodeCode);
            List<Code> codes = new ArrayList<>();
            if (node != null) {
                codes.add(node.getDataCode());
            }
            List<Session> sessions = codes.isEmpty() ? null
                    : getSessionDatasource().getSessionsWithCodeList(codes, CallContext.obtain(mIdentifier));
            if (sessions == null || sessions.isEmpty()) {
                listener.onError("-1", "session not found", null);
                return;
            }
            mSession = sessions.get(0);
            listener.onSuccess(mSession, null);
            return;
        }
        getSessionDatasource().openSession(mAccountType, mAccountId, mSessionType, new GetResultListener<Session, Object>() {
            @Override
            public void onSuccess(Session session, Object context) {
                mSession = session;
                mNodeCode = ContentNodeBuilder.buildNodeCodeWithSession(session.getSessionCode());
                listener.onSuccess(session, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
                listener.onError(errorCode, errorMsg, null);
            }
        }, CallContext.obtain(mIdentifier));
    }

    private SessionDatasource getSessionDatasource() {
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
    }
}
