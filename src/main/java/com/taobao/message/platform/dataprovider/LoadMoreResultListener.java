package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.List;

/**
 * Result listener for the plain load-more of messages or conversations (isMessage). Unlike the
 * refresh listeners, it passes the list data through to the caller.
 */
class LoadMoreResultListener implements GetResultCacheListener<List<Code>, Void> {
    final LoadMoreRunnable runnable;

    LoadMoreResultListener(LoadMoreRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(List<Code> datas, Void context) {
        // Like a refresh, a successful load-more clears mFirstFlag.
        this.runnable.nodeCodeListener.provider.mFirstFlag = false;
        this.runnable.nodeCodeListener.provider.mLoadingDataFlag = false;
        if (this.runnable.nodeCodeListener.listener != null) {
            this.runnable.nodeCodeListener.listener.onSuccess(datas, context);
        }
        ImMonitorTrackUtil.trackChainCostTime(this.runnable.nodeCodeListener.isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore", this.runnable.nodeCodeListener.provider.loadMoreChainId);
        // When a locate id was given, the first item whose id contains it wins. Its index goes out
        // as message_locate_event, then the search loading event with 0. For example, a match in
        // the third item sends 2. With no match, neither event is sent.
        if (!TextUtils.isEmpty(this.runnable.nodeCodeListener.locateMessageid) && datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                // The check uses contains, not equals, so any id that includes the locate id
                // matches.
                if (datas.get(i).getId().contains(this.runnable.nodeCodeListener.locateMessageid)) {
                    MessageLog.d("NodeDataProvider", "loadMore onSuccess, locateMessageid isFound,location : " + i);
                    this.runnable.nodeCodeListener.provider.sendEvent("message_locate_event", Integer.valueOf(i));
                    this.runnable.nodeCodeListener.provider.sendEvent("message_search_loading_event", Integer.valueOf(0));
                    break;
                }
            }
        }
        // messageListEmpty is cleared only by message loads that return items. Conversation loads
        // never change it.
        if (!(datas == null || datas.isEmpty() || !this.runnable.nodeCodeListener.isMessage)) {
            this.runnable.nodeCodeListener.provider.messageListEmpty = false;
        }
        // This is counted on every empty message success until some item has arrived.
        if (this.runnable.nodeCodeListener.isMessage && this.runnable.nodeCodeListener.provider.messageListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_messagelist_empty", "onSuccess method return empty", 1.0d);
        }
    }

    @Override
    public void onCache(List<Code> datas, Void context) {
        MessageLog.d("NodeDataProvider", "loadMore onCache, code = " + String.valueOf(this.runnable.code) + ", size = " + this.runnable.nodeCodeListener.provider.mDataManager.getDataCount());
        if (this.runnable.nodeCodeListener.listener != null && (this.runnable.nodeCodeListener.listener instanceof GetResultCacheListener)) {
            ((GetResultCacheListener) this.runnable.nodeCodeListener.listener).onCache(datas, context);
        }
        if (!(datas == null || datas.isEmpty() || !this.runnable.nodeCodeListener.isMessage)) {
            this.runnable.nodeCodeListener.provider.messageListEmpty = false;
        }
    }

    @Override
    public void onError(String errorCode, String message, Void context) {
        // When a locate id was given, any failure ends the search loading state with 0, since no
        // locate event will follow.
        if (!TextUtils.isEmpty(this.runnable.nodeCodeListener.locateMessageid)) {
            this.runnable.nodeCodeListener.provider.sendEvent("message_search_loading_event", Integer.valueOf(0));
        }
        MessageLog.e("NodeDataProvider", "loadMore onError, code = " + String.valueOf(this.runnable.code) + ",errCode = " + errorCode + ", errorMsg = " + message + ", size = " + this.runnable.nodeCodeListener.provider.mDataManager.getDataCount());
        this.runnable.nodeCodeListener.provider.mLoadingDataFlag = false;
        if (this.runnable.nodeCodeListener.listener != null) {
            this.runnable.nodeCodeListener.listener.onError(errorCode, message, context);
        }
        ImMonitorTrackUtil.trackChainSuccessOrFailRate(this.runnable.nodeCodeListener.isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore", false, errorCode, message, this.runnable.nodeCodeListener.provider.loadMoreChainId);
        if (this.runnable.nodeCodeListener.isMessage && this.runnable.nodeCodeListener.provider.messageListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_messagelist_empty", "errorCode: " + errorCode + "errorMsg: " + message, 1.0d);
        }
    }
}
