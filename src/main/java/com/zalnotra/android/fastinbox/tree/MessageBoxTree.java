package com.zalnotra.android.fastinbox.tree;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;
import com.zalnotra.android.fastinbox.msg.adapter.bo.MessageConverter;
import com.zalnotra.android.fastinbox.mtop.DinamicData;
import com.zalnotra.android.fastinbox.mtop.QueryNodeListData;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopApi;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopClient;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopListener;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopRequest;
import com.zalnotra.android.fastinbox.tree.cache.MsgCacheManager;
import com.zalnotra.android.fastinbox.tree.engine.ActionCallback;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.zalnotra.android.threadpool.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The inbox of one node (category; "1" is the overview): its entrances, dynamic header and
 * message rows, loaded page by page from the message box service. Rows are typed cards (see
 * MessageConverter); rows of unknown card type are left out. Everything reaches the
 * {@link ActionCallback} on the main thread.
 */
public class MessageBoxTree {

    static final int PAGE_SIZE = 20;

    private final Context mContext;
    private String mNodeId;
    private ActionCallback mActionCallback;
    private final List<MessageVO> mMessageList = new ArrayList<>();
    private final List<SessionVO> mSessionList = new ArrayList<>();
    private boolean mLoadComplete;
    private boolean mLoading;

    public MessageBoxTree(Context context) {
        mContext = context;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        mActionCallback = actionCallback;
    }

    public void setNodeId(String nodeId) {
        mNodeId = nodeId;
    }

    String getNodeId() {
        return mNodeId;
    }

    /** A copy of the rows loaded so far, newest first. */
    public synchronized List<MessageVO> getMessageList() {
        return new ArrayList<>(mMessageList);
    }

    /** Whether the last page has been loaded. */
    public boolean haveLoadComplete() {
        return mLoadComplete;
    }

    /** Loads the first page again, replacing the rows. */
    public void refreshMessage(String nodeId) {
        query(nodeId, 0L, true, false);
    }

    /** Loads the page after the last row; nothing happens when all pages are in or one is loading. */
    public void loadmoreMessage(String nodeId) {
        long startTime;
        synchronized (this) {
            if (mLoadComplete || mLoading || mMessageList.isEmpty()) {
                return;
            }
            startTime = mMessageList.get(mMessageList.size() - 1).getSendTime();
        }
        query(nodeId, startTime, false, false);
    }

    /** Fetches the entrances again, whose unread numbers include the chats'. */
    public void refreshIMUnreadNumber() {
        query(mNodeId, 0L, true, true);
    }

    public void markAllUnreadMessage(String nodeIds) {
        markAllUnreadMessage(nodeIds, null);
    }

    /**
     * Asks the server to mark every message of the given nodes (comma separated) read, and marks
     * this tree's rows read at once.
     */
    public void markAllUnreadMessage(String nodeIds, LazMsgboxMtopListener listener) {
        JSONObject params = baseParams();
        params.put("nodeIds", nodeIds);
        LazMsgboxMtopRequest request = new LazMsgboxMtopRequest(LazMsgboxMtopApi.MSG_MTOP_MARKNODEMESSAGEREAD,
                LazMsgboxMtopApi.MSG_MTOP_MARKNODEMESSAGEREAD_VERSION);
        request.setRequestParams(params);
        LazMsgboxMtopClient.startRequest(request, listener);
        markAllRead();
    }

    /** Keeps the entrances for pages opened later by node id. */
    public void updateCacheData() {
        synchronized (this) {
            if (mSessionList.isEmpty()) {
                return;
            }
            MsgCacheManager.saveSessionList(mSessionList);
        }
    }

    synchronized void markAllRead() {
        for (MessageVO vo : mMessageList) {
            vo.setRead(1);
        }
        for (SessionVO session : mSessionList) {
            session.setNonReadNumber(0);
        }
        // the entrances' counts change too
        final List<SessionVO> sessions = new ArrayList<>(mSessionList);
        post(new Runnable() {
            @Override
            public void run() {
                if (mActionCallback != null) {
                    mActionCallback.onActionSession(sessions);
                }
            }
        });
        notifyMessages();
    }

    /** Marks the row read and reports it as clicked; false when this tree has no such row. */
    synchronized boolean markRead(String dataId) {
        MessageVO vo = find(dataId);
        if (vo == null) {
            return false;
        }
        vo.setRead(1);
        final MessageVO clicked = vo;
        post(new Runnable() {
            @Override
            public void run() {
                if (mActionCallback != null) {
                    mActionCallback.onActionClick(clicked);
                }
            }
        });
        return true;
    }

    /** Takes the row out and reports it; false when this tree has no such row. */
    synchronized boolean remove(String dataId) {
        Iterator<MessageVO> it = mMessageList.iterator();
        while (it.hasNext()) {
            final MessageVO vo = it.next();
            if (TextUtils.equals(dataId, vo.getDataId())) {
                it.remove();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActionCallback != null) {
                            mActionCallback.onActionDelete(vo);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    void notifyDeleteRemote() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mActionCallback != null) {
                    mActionCallback.onDeleteRemote();
                }
            }
        });
    }

    private MessageVO find(String dataId) {
        for (MessageVO vo : mMessageList) {
            if (TextUtils.equals(dataId, vo.getDataId())) {
                return vo;
            }
        }
        return null;
    }

    private void query(final String nodeId, long startTime, final boolean refresh, final boolean sessionsOnly) {
        JSONObject params = baseParams();
        params.put("nodeId", nodeId);
        params.put("fetchCount", PAGE_SIZE);
        params.put("startTime", startTime);
        LazMsgboxMtopRequest request = new LazMsgboxMtopRequest(LazMsgboxMtopApi.MSG_MTOP_QUERYCOMBINENODELISTFORBUYER,
                LazMsgboxMtopApi.MSG_MTOP_QUERYCOMBINENODELISTFORBUYER_VERSION);
        request.setRequestParams(params);
        synchronized (this) {
            mLoading = true;
        }
        LazMsgboxMtopClient.startRequest(request, new LazMsgboxMtopListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                QueryNodeListData listData = data == null ? null : data.toJavaObject(QueryNodeListData.class);
                onQueryResult(nodeId, listData, refresh, sessionsOnly);
            }

            @Override
            public void onResultError(MtopResponse response, String errorCode) {
                synchronized (MessageBoxTree.this) {
                    mLoading = false;
                }
                if (sessionsOnly) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActionCallback != null) {
                            mActionCallback.onActionError();
                        }
                    }
                });
            }
        });
    }

    void onQueryResult(String nodeId, QueryNodeListData listData, boolean refresh, boolean sessionsOnly) {
        final List<SessionVO> sessions = listData == null ? null : listData.getEntrance();
        final DinamicData dinamicData = listData == null ? null : DinamicData.parseValidData(listData.getDynamicData());
        synchronized (this) {
            mLoading = false;
            if (sessions != null) {
                mSessionList.clear();
                mSessionList.addAll(sessions);
                MsgCacheManager.saveSessionList(sessions);
            }
            if (!sessionsOnly) {
                List<MessageVO> nodes = listData == null ? null : listData.getNodeList();
                if (refresh) {
                    mMessageList.clear();
                }
                int count = nodes == null ? 0 : nodes.size();
                for (int i = 0; i < count; i++) {
                    MessageVO card = MessageConverter.convertMessage(nodes.get(i), nodeId);
                    if (card != null) {
                        mMessageList.add(card);
                    }
                }
                mLoadComplete = count < PAGE_SIZE;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mActionCallback == null) {
                    return;
                }
                if (sessions != null) {
                    mActionCallback.onActionSession(new ArrayList<>(sessions));
                }
                if (dinamicData != null) {
                    mActionCallback.onActionDinamic(dinamicData);
                }
            }
        });
        if (!sessionsOnly) {
            notifyMessages();
        }
    }

    private void notifyMessages() {
        final List<MessageVO> list = getMessageList();
        post(new Runnable() {
            @Override
            public void run() {
                if (mActionCallback != null) {
                    mActionCallback.onActionMessage(list);
                }
            }
        });
    }

    static JSONObject baseParams() {
        JSONObject params = new JSONObject();
        params.put(LazMsgboxMtopApi.API_PARAM_ACCESS_KEY, Env.getMtopAccessKey());
        params.put(LazMsgboxMtopApi.API_PARAM_ACCESS_TOKEN, Env.getMtopAccessToken());
        return params;
    }

    private static void post(Runnable runnable) {
        TaskExecutor.postUI(runnable);
    }
}
