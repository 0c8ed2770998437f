package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.platform.convert.MessageWrapperConverter;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The nodes a NodeDataProvider shows, kept in sort-key order (newest first, or oldest first when
 * reversed), and their MessageWrapper mirror for the UI: changes to the nodes are queued by the
 * binder and reach the wrapper list on the main thread at notifyDataSetChanged.
 */
class DataManager {
    /** appendNewMode: new data (FetchTypeNew) goes at the end of the list instead of its sorted place. */
    static final int APPEND_NEW_TO_END = 1;

    private final ObservableList<ContentNode> mNodeList = new ObservableArrayList<>();
    private final ObservableArrayListEx<MessageWrapper> mDataList = new ObservableArrayListEx<>();
    private final ObserverListUIThreadTransformBinder<ContentNode, MessageWrapper> mBinder;
    private boolean mReverse;
    private int mReplaceFlag;
    private int mAppendNewMode;

    DataManager(final String identifier) {
        mBinder = new ObserverListUIThreadTransformBinder<ContentNode, MessageWrapper>(mNodeList, mDataList) {
            @Override
            protected MessageWrapper convert(ContentNode node) {
                return MessageWrapperConverter.convert(node, CallContext.obtain(identifier));
            }
        };
        mNodeList.addOnListChangedCallback(mBinder);
    }

    /** 0: a node already in the list is replaced by new data of the same code; otherwise it is kept. */
    void replaceFlag(int flag) {
        mReplaceFlag = flag;
    }

    /** true: oldest first (a message flow); false: newest first (a session list). */
    void reverse(boolean isReverse) {
        mReverse = isReverse;
    }

    void setAppendNewMode(int appendNewMode) {
        mAppendNewMode = appendNewMode;
    }

    synchronized boolean addData(List<ContentNode> datas, FetchType type) {
        if (datas == null || datas.isEmpty()) {
            return false;
        }
        for (ContentNode node : datas) {
            int index = indexOf(node.getNodeCode());
            if (index >= 0) {
                if (mReplaceFlag != 0) {
                    continue;
                }
                mNodeList.remove(index);
            }
            if (type == FetchType.FetchTypeNew && mAppendNewMode == APPEND_NEW_TO_END) {
                mNodeList.add(node);
            } else {
                mNodeList.add(insertIndex(node), node);
            }
        }
        return true;
    }

    /** Replaces the nodes of the same codes that are in the list; others are ignored. */
    synchronized boolean updateData(List<ContentNode> datas) {
        boolean changed = false;
        for (ContentNode node : datas) {
            int index = indexOf(node.getNodeCode());
            if (index < 0) {
                continue;
            }
            if (mNodeList.get(index).getSortKey() == node.getSortKey()) {
                mNodeList.set(index, node);
            } else {
                mNodeList.remove(index);
                mNodeList.add(insertIndex(node), node);
            }
            changed = true;
        }
        return changed;
    }

    synchronized boolean removeData(List<Code> codes) {
        boolean removed = false;
        for (Code code : codes) {
            int index = indexOf(code);
            if (index >= 0) {
                mNodeList.remove(index);
                removed = true;
            }
        }
        return removed;
    }

    synchronized void removeData(int index) {
        if (index >= 0 && index < mNodeList.size()) {
            mNodeList.remove(index);
        }
    }

    synchronized void clearData() {
        mNodeList.clear();
    }

    /** Sets the unread count of every session in the list to 0. */
    synchronized void clearIMUnread() {
        for (int i = 0; i < mNodeList.size(); i++) {
            ContentNode node = mNodeList.get(i);
            if (node.isSessionNode() && node.getEntityData() instanceof Session) {
                Session session = (Session) node.getEntityData();
                if (session.getSessionData() == null) {
                    session.setSessionData(new HashMap<String, String>());
                }
                session.getSessionData().put("nonReadNumber", "0");
                if (session.getLocalData() != null) {
                    session.getLocalData().put("nonReadNumber", "0");
                }
                mNodeList.set(i, node);
            }
        }
    }

    /** The node with the smallest sort key among those the checker accepts, or null. */
    synchronized ContentNode getOldData(NodeChecker checker) {
        ContentNode oldest = null;
        for (ContentNode node : mNodeList) {
            if ((checker == null || checker.check(node)) && (oldest == null || node.getSortKey() < oldest.getSortKey())) {
                oldest = node;
            }
        }
        return oldest;
    }

    /** Sorts the list in the order this manager shows its nodes. */
    void sortData(List<ContentNode> list) {
        Collections.sort(list, comparator());
    }

    void notifyDataSetChanged(RefreshToAdapter refreshToAdapter) {
        mBinder.notifyDataSetChanged(refreshToAdapter);
    }

    ObservableList<MessageWrapper> getDataList() {
        return mDataList;
    }

    synchronized List<ContentNode> getNodeList() {
        return new ArrayList<>(mNodeList);
    }

    int getDataCount() {
        return mNodeList.size();
    }

    boolean isEmpty() {
        return mNodeList.isEmpty();
    }

    /** The node of this code: the same code, or the same message known by its server id or by its client id. */
    private int indexOf(Code code) {
        for (int i = 0; i < mNodeList.size(); i++) {
            Code other = mNodeList.get(i).getNodeCode();
            if (other.equals(code)
                    || !TextUtils.isEmpty(code.getId()) && TextUtils.equals(code.getId(), other.getId())
                    || !TextUtils.isEmpty(code.getClientId()) && TextUtils.equals(code.getClientId(), other.getClientId())) {
                return i;
            }
        }
        return -1;
    }

    private int insertIndex(ContentNode node) {
        Comparator<ContentNode> comparator = comparator();
        int index = 0;
        while (index < mNodeList.size() && comparator.compare(mNodeList.get(index), node) <= 0) {
            index++;
        }
        return index;
    }

    private Comparator<ContentNode> comparator() {
        return new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode a, ContentNode b) {
                int result = Long.compare(a.getSortKey(), b.getSortKey());
                return mReverse ? result : -result;
            }
        };
    }
}
