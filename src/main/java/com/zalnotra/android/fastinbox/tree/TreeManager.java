package com.zalnotra.android.fastinbox.tree;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopApi;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopClient;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopListener;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The message box trees of the pages now open. A click, delete or "mark read" is sent to the
 * server once and applied to every open tree, so the overview and a category page stay in step.
 */
public class TreeManager {

    private static final TreeManager sInstance = new TreeManager();

    private final List<MessageBoxTree> mTrees = new CopyOnWriteArrayList<>();

    private TreeManager() {
    }

    public static TreeManager get() {
        return sInstance;
    }

    public void register(MessageBoxTree tree) {
        if (tree != null && !mTrees.contains(tree)) {
            mTrees.add(tree);
        }
    }

    public void unregister(MessageBoxTree tree) {
        mTrees.remove(tree);
    }

    /** Reports the click to the server and marks the message read wherever it is shown. */
    public void clickMessage(String dataId) {
        if (TextUtils.isEmpty(dataId)) {
            return;
        }
        JSONObject params = MessageBoxTree.baseParams();
        params.put("messageIds", dataId);
        LazMsgboxMtopRequest request = new LazMsgboxMtopRequest(LazMsgboxMtopApi.MSG_MTOP_CLICK_MESSAGE,
                LazMsgboxMtopApi.MSG_MTOP_CLICK_MESSAGE_VERSION);
        request.needEcode = true;
        request.setRequestParams(params);
        LazMsgboxMtopClient.startRequest(request, null);
        for (MessageBoxTree tree : mTrees) {
            tree.markRead(dataId);
        }
    }

    /** Takes the message out of every open list at once and deletes it on the server. */
    public void deleteMessage(String dataId) {
        if (TextUtils.isEmpty(dataId)) {
            return;
        }
        for (MessageBoxTree tree : mTrees) {
            tree.remove(dataId);
        }
        JSONObject params = MessageBoxTree.baseParams();
        params.put("messageIds", dataId);
        LazMsgboxMtopRequest request = new LazMsgboxMtopRequest(LazMsgboxMtopApi.MSG_MTOP_DELETE_MESSAGE,
                LazMsgboxMtopApi.MSG_MTOP_DELETE_MESSAGE_VERSION);
        request.needEcode = true;
        request.setRequestParams(params);
        LazMsgboxMtopClient.startRequest(request, new LazMsgboxMtopListener() {
            @Override
            public void onResultSuccess(JSONObject object) {
                for (MessageBoxTree tree : mTrees) {
                    tree.notifyDeleteRemote();
                }
            }

            @Override
            public void onResultError(MtopResponse response, String errorCode) {
            }
        });
    }

    /** Marks read, in the open trees of that node and the overview ("1"), what the server marked. */
    public void markAllUnreadMesssage(String nodeId) {
        for (MessageBoxTree tree : mTrees) {
            if (TextUtils.equals(nodeId, tree.getNodeId()) || TextUtils.equals("1", tree.getNodeId())) {
                tree.markAllRead();
            }
        }
    }

    /** Marks everything read in every open tree. */
    public void cleanAllUnreadMessage() {
        for (MessageBoxTree tree : mTrees) {
            tree.markAllRead();
        }
    }
}
