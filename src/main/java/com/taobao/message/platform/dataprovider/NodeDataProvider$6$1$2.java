package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.List;

/**
 * Result listener for the plain load-more of messages or conversations (val$isMessage). Unlike the
 * refresh listeners, it passes the list data through to the caller.
 */
class NodeDataProvider$6$1$2 implements GetResultCacheListener<List<Code>, Void> {
    final NodeDataProvider$6$1 this$2;

    NodeDataProvider$6$1$2(NodeDataProvider$6$1 nodeDataProvider$6$1) {
        this.this$2 = nodeDataProvider$6$1;
    }

    @Override
    public void onSuccess(List<Code> datas, Void context) {
        // Like a refresh, a successful load-more clears mFirstFlag.
        this.this$2.this$1.this$0.mFirstFlag = false;
        this.this$2.this$1.this$0.mLoadingDataFlag = false;
        if (this.this$2.this$1.val$listener != null) {
            this.this$2.this$1.val$listener.onSuccess(datas, context);
        }
        ImMonitorTrackUtil.trackChainCostTime(this.this$2.this$1.val$isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore", this.this$2.this$1.this$0.loadMoreChainId);
        // When a locate id was given, the first item whose id contains it wins. Its index goes out
        // as message_locate_event, then the search loading event with 0. For example, a match in
        // the third item sends 2. With no match, neither event is sent.
        if (!TextUtils.isEmpty(this.this$2.this$1.val$locateMessageid) && datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                // The check uses contains, not equals, so any id that includes the locate id
                // matches.
                if (datas.get(i).getId().contains(this.this$2.this$1.val$locateMessageid)) {
                    MessageLog.d("NodeDataProvider", "loadMore onSuccess, locateMessageid isFound,location : " + i);
                    this.this$2.this$1.this$0.sendEvent("message_locate_event", Integer.valueOf(i));
                    this.this$2.this$1.this$0.sendEvent("message_search_loading_event", Integer.valueOf(0));
                    break;
                }
            }
        }
        // messageListEmpty is cleared only by message loads that return items. Conversation loads
        // never change it.
        if (!(datas == null || datas.isEmpty() || !this.this$2.this$1.val$isMessage)) {
            this.this$2.this$1.this$0.messageListEmpty = false;
        }
        // This is counted on every empty message success until some item has arrived.
        if (this.this$2.this$1.val$isMessage && this.this$2.this$1.this$0.messageListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_messagelist_empty", "onSuccess method return empty", 1.0d);
        }
    }

    @Override
    public void onCache(List<Code> datas, Void context) {
        MessageLog.d("NodeDataProvider", "loadMore onCache, code = " + String.valueOf(this.this$2.val$code) + ", size = " + this.this$2.this$1.this$0.mDataManager.getDataCount());
        if (this.this$2.this$1.val$listener != null && (this.this$2.this$1.val$listener instanceof GetResultCacheListener)) {
            ((GetResultCacheListener) this.this$2.this$1.val$listener).onCache(datas, context);
        }
        if (!(datas == null || datas.isEmpty() || !this.this$2.this$1.val$isMessage)) {
            this.this$2.this$1.this$0.messageListEmpty = false;
        }
    }

    @Override
    public void onError(String errorCode, String message, Void context) {
        // When a locate id was given, any failure ends the search loading state with 0, since no
        // locate event will follow.
        if (!TextUtils.isEmpty(this.this$2.this$1.val$locateMessageid)) {
            this.this$2.this$1.this$0.sendEvent("message_search_loading_event", Integer.valueOf(0));
        }
        MessageLog.e("NodeDataProvider", "loadMore onError, code = " + String.valueOf(this.this$2.val$code) + ",errCode = " + errorCode + ", errorMsg = " + message + ", size = " + this.this$2.this$1.this$0.mDataManager.getDataCount());
        this.this$2.this$1.this$0.mLoadingDataFlag = false;
        if (this.this$2.this$1.val$listener != null) {
            this.this$2.this$1.val$listener.onError(errorCode, message, context);
        }
        ImMonitorTrackUtil.trackChainSuccessOrFailRate(this.this$2.this$1.val$isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore", false, errorCode, message, this.this$2.this$1.this$0.loadMoreChainId);
        if (this.this$2.this$1.val$isMessage && this.this$2.this$1.this$0.messageListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_messagelist_empty", "errorCode: " + errorCode + "errorMsg: " + message, 1.0d);
        }
    }
}
