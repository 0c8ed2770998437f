/*
 * Drives a message-center view from two lazily created data sources. One is an optional tab
 * session list, used only when showMsgHomePage is set. The other is the message list of a single
 * node, created by setTabSessionVo, which must run before the message-load methods do anything.
 * Both sources' observable lists are given to the view. As an OnMessageEventCallback, the
 * presenter answers dispatched events by reloading data or by posting view notifications on the UI
 * handler; it removes any pending copy of a notification first, so a burst of events causes one
 * notification. A ten-minute self-rescheduling task re-notifies the list while logged in.
 * onDestroy cancels that task and destroys both sources.
 */
package com.zalnotra.msg.category.presenter;

import androidx.databinding.ObservableList;

import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.base.BasePresenter;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.zalnotra.msg.category.view.IMsgCenterListView;
import com.zalnotra.msg.msgcompat.MessageInitializerDelegate;
import com.zalnotra.msg.msgcompat.datasource.MessageListDataSource;
import com.zalnotra.msg.msgcompat.datasource.MessageTabDataSource;
import com.zalnotra.msg.msgcompat.datasource.OnGetResultCallback;
import com.zalnotra.msg.msgcompat.event.EventDispatcherHandler;
import com.zalnotra.msg.msgcompat.event.MessageBoxServiceDelegate;
import com.zalnotra.msg.msgcompat.event.OnMessageEventCallback;
import com.zalnotra.msg.track.MsgMonitorUtils;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Classname: MsgCenterListPresenter
 */
public class MsgCenterListPresenter extends BasePresenter<IMsgCenterListView> implements OnMessageEventCallback{
    private static final String TAG = "MsgCenterListPresenter";

    /**
     * Created by setTabSessionVo for the session's nodeCode, then destroyed and set to null in
     * onDestroy. The load and clear methods return early while it is null.
     */
    private MessageListDataSource messageListDataSource;//消息数据源
    /**
     * Created on the first loadTabSessionList call while showMsgHomePage is true.
     */
    private MessageTabDataSource messageTabDataSource;
    /**
     * Stays true until the first successful message load, so the message-load cost is reported
     * once per lifecycle. Tab-load costs are reported on each success while it is still true.
     * onDestroy resets it.
     */
    private boolean reportMonitorFlag = true;
    /**
     * Fixed at construction. It decides whether tab sessions are loaded at all and what
     * onHandleInit loads.
     */
    private boolean showMsgHomePage;

    /**
     * Each notifier is a single instance, so removeCallbacks can drop a still-pending post before
     * the same runnable is posted again.
     */
    private Runnable notifyMessageListRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkViewNull()) return;

            getView().onNotifyMessageList();
        }
    };

    private Runnable notifyTabSessionRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkViewNull()) return;

            getView().onNotifyTabSessionList();
        }
    };

    private Runnable notifyDeleteMsgRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkViewNull()) return;

            getView().onNotifyMessageDelete();
        }
    };

    /**
     * Re-arms itself through refreshMsgTime(false). This creates a loop that redraws the list
     * every ten minutes until it is stopped or the user logs out.
     */
    private Runnable notifyMsgTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (checkViewNull()) return;

            getView().onNotifyMessageList();
            refreshMsgTime(false);
        }
    };


    public MsgCenterListPresenter(boolean showMsgHomePage) {
        super();
        this.showMsgHomePage = showMsgHomePage;
    }

    @Override
    public void onDestroy() {
        LLog.e(TAG, "onDestroy");
        if (messageTabDataSource != null) {
            messageTabDataSource.destroy();
            messageTabDataSource = null;
        }

        if (messageListDataSource != null) {
            messageListDataSource.destroy();
            messageListDataSource = null;
        }

        refreshMsgTime(true);
        reportMonitorFlag = true;
    }

    /**
     * 记录会话信息（具体的业务ID）
     *
     * @param vo
     */
    public void setTabSessionVo(TabSessionVO vo) {
        // Only the first call builds the source. Later calls with a different VO are ignored until
        // onDestroy clears it. The message list goes to the view with null in place of the tab
        // list.
        if (messageListDataSource == null) {
            messageListDataSource = new MessageListDataSource(LoginUtils.getLoginIdentifier(), vo.nodeCode);
            messageListDataSource.setEventListener(new EventDispatcherHandler(this));
            getView().onUpdateList(null, messageListDataSource.getBusinessList());
        }
    }

    public void loadPageData() {
        // Nothing loads until the message data is initialized for the logged-in identifier.
        if (!MessageInitializerDelegate.checkMessageDataInit(LoginUtils.getLoginIdentifier())){
            return;
        }
        //加载消息列表
        loadMoreMessageList();
    }

    /**
     * 加载会话列表，只有显示会话列表的时候，才去加载
     */
    public void loadTabSessionList(final boolean refreshListFlag) {
        if (!showMsgHomePage) {
            return;
        }

        // The tab list is handed to the view only once, when it is created. Later loads update
        // that same observable list.
        if(messageTabDataSource == null){
            messageTabDataSource = new MessageTabDataSource(LoginUtils.getLoginIdentifier());
            //添加ObservableList
            getView().onUpdateList(messageTabDataSource.getBusinessList(), null);
        }
        final long startLoadTime = System.currentTimeMillis();

        messageTabDataSource.loadTabSessionList(new OnGetResultCallback() {
            @Override
            public void onSuccess(Object data, Object extra) {

                if (checkViewNull()) return;
                ObservableList<TabSessionVO> tabSessionList = messageTabDataSource.getBusinessList();
                // An empty tab list is reported as a load error, just like a failed request.
                if (tabSessionList == null || tabSessionList.size() == 0) {
                    getView().onLoadTabSessionError();
                } else {
                    // Reporting here does not clear the flag, so tab costs keep being reported
                    // until a message load succeeds.
                    if (reportMonitorFlag) {
                        MsgMonitorUtils.commitNetworkMonitor("loadTabSessionData", MsgMonitorUtils.calculateCost(startLoadTime));
                    }
                    getView().onLoadTabSession(tabSessionList, refreshListFlag);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object extra) {
                if (checkViewNull()) return;
                getView().onLoadTabSessionError();
            }
        });
    }

    //从溢出列表中加载更多数据
    public void loadMoreMessageList() {
        if(messageListDataSource==null){
            return;
        }
        final long startLoadTime = System.currentTimeMillis();
        messageListDataSource.loadMessage(new OnGetResultCallback<Object, Void>() {
            @Override
            public void onSuccess(Object data, Void nextPageData) {
                if (checkViewNull()) return;
                // Only the first successful message load is reported; the flag is then cleared.
                if(reportMonitorFlag){
                    MsgMonitorUtils.commitNetworkMonitor("loadMessageData", MsgMonitorUtils.calculateCost(startLoadTime));
                    reportMonitorFlag=false;
                }
                getView().onUpdateHeader(messageListDataSource.getDinamicVO());
                getView().onLoadMessageList(messageListDataSource.getBusinessList());
                // A successful load restarts the ten-minute time loop. An error does not restart
                // it.
                refreshMsgTime(false);
            }

            @Override
            public void onError(String errorCode, String errorMessage, Void extra) {
                if (checkViewNull()) return;
                getView().onUpdateHeader(messageListDataSource.getDinamicVO());
                getView().onloadMessageListError(messageListDataSource.getBusinessList());
            }
        });

    }

    //加载全部消息
    public void loadAllMessages() {
        if(messageListDataSource==null){
            return;
        }
        // Uses refresh instead of loadMessage, and does not restart the time loop.
        messageListDataSource.refresh(new OnGetResultCallback<Object, Void>() {
            @Override
            public void onSuccess(Object data, Void nextPageData) {
                if (checkViewNull()) return;
                getView().onUpdateHeader(messageListDataSource.getDinamicVO());
                getView().onLoadMessageList(messageListDataSource.getBusinessList());
            }

            @Override
            public void onError(String errorCode, String errorMessage, Void extra) {
                if (checkViewNull()) return;
                getView().onUpdateHeader(messageListDataSource.getDinamicVO());
                getView().onloadMessageListError(messageListDataSource.getBusinessList());
            }
        });

    }

    //消息删除
    public void deleteMessage(BaseVO baseVO){
        // A message row is removed by the wrapper code of its originData. A session row removes
        // the ConversationDO held in its originData. Any other BaseVO is ignored.
        if(baseVO instanceof BaseMessageVO){
            BaseMessageVO vo =(BaseMessageVO)baseVO;
            List<Code> messageList = new ArrayList<>();
            messageList.add(vo.originData.getWrapperCode());
            messageListDataSource.removeMessageListByMessageIdList(messageList);
        }else if(baseVO instanceof BaseSessionVO){
            ConversationDO conversation = (ConversationDO)((BaseSessionVO)baseVO).originData.getData();
            messageListDataSource.removeConversions(conversation, null);
        }
    }

    //改变消息已读状态
    public void changeMessageStatus(BaseMessageVO messageVO) {
        // Only unread messages are sent to be marked read, so an already-read row causes no call.
        if (!messageVO.isRead) {
            List<Code> messageList = new ArrayList<>();
            messageList.add(messageVO.messageCode);
            MessageBoxServiceDelegate.readMessageListByMessageIdList(messageList, null);
        }
    }

    /**
     * 清理本地数据中当前节点相关消息的未读数
     */
    public void clearLocalNonreadNumber(){
        if(messageListDataSource!=null){
            messageListDataSource.clearLocalNonReadNum();
        }
    }

    //清理指定会话未读数
    public void clearUnreadNumberByNodeid() {
        if(messageListDataSource!=null){
            messageListDataSource.clearUnreadNumberByNodeid();
        }
    }

    @Override
    public void onHandleAllMessages() {
        // When the home page is shown, tabs are reloaded without the refresh flag, and then the
        // message list is refreshed.
        if(showMsgHomePage){
            loadTabSessionList(false);
        }
        loadAllMessages();
    }

    @Override
    public void onHandleNewSession() {
        loadAllMessages();
    }

    @Override
    public void onHandleDelete(boolean refreshTabFlag) {
        // The pending delete notification is dropped before posting, so several deletes in a row
        // notify the view once.
        TaskExecutor.getUiHandler().removeCallbacks(notifyDeleteMsgRunnable);
        TaskExecutor.postUI(notifyDeleteMsgRunnable);
    }

    @Override
    public void onHandleRead() {
        // A read change affects both the tab unread counts and the message rows, so both notifiers
        // are posted.
        onUpdateTabChannel();
        onUpdateMessageList();
    }

    @Override
    public void onHandleInit() {
        // In home-page mode only the tabs load here, with the refresh flag set. Otherwise the
        // message list loads.
        if(showMsgHomePage){
            loadTabSessionList(true);
        }else{
            loadPageData();
        }
    }

    @Override
    public void onUpdateTabChannel() {
        if (!showMsgHomePage){
            return;
        }
        TaskExecutor.getUiHandler().removeCallbacks(notifyTabSessionRunnable);
        TaskExecutor.postUI(notifyTabSessionRunnable);
    }

    @Override
    public void onUpdateMessageList() {
        TaskExecutor.getUiHandler().removeCallbacks(notifyMessageListRunnable);
        TaskExecutor.postUI(notifyMessageListRunnable);
    }

    public void refreshMsgTime(boolean stopFlag) {
        // Any pending run is always cancelled first, so the stop flag and a logout both end the
        // loop. Example: refreshMsgTime(false) while logged in schedules the next run in 600000
        // ms, which is 10 minutes.
        TaskExecutor.getUiHandler().removeCallbacks(notifyMsgTimeRunnable);
        if (!LoginUtils.isLogin() || stopFlag){
            return;
        }
        TaskExecutor.postUIDelay(notifyMsgTimeRunnable, 600000);
    }
}
