package com.taobao.message.platform.dataprovider;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.event.StickyEventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.monitor.IMMonitorCacheManager;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.TreeUtil;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.util.SessionTagsUtil;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One provider serves one identifier and one IChatInfo. A caller must pair start and destory to
 * attach and detach the channel listener; construction alone listens to nothing.
 */
public class NodeDataProvider implements IDataProvider {

    /**
     * Error code given to an asynchronous node code request when there is no IChatInfo and the
     * build is not a debug build; debug builds throw instead.
     */
    public static final String ERROR_CODE_EMPTY_CHATINFO = "chatinfo_empty";
    /**
     * Data priority modes for the constructor. getProcessor maps MODE_PRIORITY_REMOTE to
     * RemotePriorityDataProcessor and any other value, this one included, to
     * LocalPriorityDataProcessor.
     */
    public static final int MODE_PRIORITY_LOCAL = 1;
    public static final int MODE_PRIORITY_REMOTE = 0;
    public static final int PAGE_SIZE = 20;

    private static final String TAG = "NodeDataProvider";
    /**
     * Owns the shown nodes. Every add, remove, update, sort and clear in this class goes through
     * it, and the notify callbacks passed to it are where listeners get called.
     */
    DataManager mDataManager;
    /**
     * Read only by RemotePriorityDataProcessor. While true, a remote page clears the list before
     * it is added, and a local page is used only if the list is empty.
     */
    volatile boolean mFirstFlag = true;
    /**
     * Looked up once in the constructor by mIdentifier. clearUnReadSessions and
     * starClearAllUnreadMessageRedDots check it for null; the other calls use it directly.
     */
    TreeEngine mTreeEngine;
    /**
     * Single-flight guard for the load methods. Each one returns at once, without calling its
     * listener, while this is true, and sets it before starting. The success and error callbacks
     * of the request clear it, so a request whose callbacks never fire holds off every later load.
     */
    volatile boolean mLoadingDataFlag = false;
    private volatile boolean mLoadingUnReadDataFlag = false;
    /**
     * The one outside listener. Handled channel events are forwarded to it after the list change,
     * and sendEvent reports search progress to it; while it is null those events are dropped.
     */
    private EventListener mOutEventListener;
    /**
     * Non-null once start has created it; destory unregisters it from the channel and sets it back
     * to null.
     */
    private EventListener mGlobalEventListener;
    /**
     * Supplies the node Code that every tree request and every in-tree check of incoming nodes is
     * made against.
     */
    private IChatInfo mChatInfo;
    /**
     * Most work in this class that reads or changes DataManager is posted here, whether it comes
     * from callers, tree engine callbacks or channel events.
     */
    Scheduler mScheduler;
    /**
     * When set, nodes that fail check are left out of loaded pages and of the event handling in
     * updateDataAndPostEvent and updateSessionSummary; null keeps all nodes.
     */
    private NodeChecker mFilter;
    /**
     * Decides which shown nodes count when finding the oldest node whose sort key bounds
     * event-driven session updates; null counts every node.
     */
    private NodeChecker mIndexChecker;
    /**
     * Key for the Module lookups of TreeEngine and EventChannelSupport and for each CallContext
     * obtained here.
     */
    String mIdentifier;
    boolean sessionListEmpty = true;//本地session数据是否为空
    boolean messageListEmpty = true;//本地message数据是否为空
    /**
     * Set by loadMoreImpl and by refresh so the timer knows which page to report. When both are
     * set, the timer reports only the session page.
     */
    private boolean isMessageMonitor = false;
    private boolean isSessionMonitor = false;
    /**
     * Which kind of list is shown. refresh sets Refreshing, and refreshUnreadSession and
     * refreshStaredSession set the other two; the load-more calls leave it unchanged.
     * UnReadDataProcessor and the event handlers read it to decide which nodes belong in the list.
     */
    private volatile NodeDataProvider.LoadingDataType mLoadingDataType = NodeDataProvider.LoadingDataType.Refreshing;
    /**
     * Fixed at construction; getProcessor reads it for each message load-more.
     */
    private int mMode = MODE_PRIORITY_REMOTE; //default remote
    /**
     * Copied into the ListData of refresh, refreshUnreadSession and refreshStaredSession; the
     * load-more requests built here do not set it.
     */
    int mPagingMode = 0;
    /**
     * Hooks are called in insertion order. addData and updateData pass each hook the list returned
     * by the one before it.
     */
    private List<IDataProviderHook> mDataProviderHooks;

    /**
     * Three-second countdown with one-second ticks, started by refresh and loadMoreImpl. Only
     * onFinish does anything: it commits success or failure for the page-empty monitor based on
     * the empty flags, which start out true.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3*1000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // The session monitor is checked first, so the message result is committed only when
            // no refresh has set isSessionMonitor.
            if(isSessionMonitor){
                if(sessionListEmpty){
                    ImMonitorTrackUtil.commitMonitorFail("im_majorchain_session_page_empty", "SessionPageErrorCode", "SessionPageErrorMsg");
                }else{
                    ImMonitorTrackUtil.commitMonitorSuccess("im_majorchain_session_page_empty");
                }
            }else{
                if(isMessageMonitor){
                    if(messageListEmpty){
                        ImMonitorTrackUtil.commitMonitorFail("im_majorchain_message_page_empty", "MessagePageErrorCode", "MessagePageErrorMsg");
                    }else{
                        ImMonitorTrackUtil.commitMonitorSuccess("im_majorchain_message_page_empty");
                    }
                }
            }
        }
    };
    /**
     * Chain id of the latest message load-more or locate load-more. Monitor results are committed
     * against it, and destory removes its cached entry.
     */
    String loadMoreChainId;

    /**
     * Resolves the TreeEngine and builds the DataManager, but does not listen for events; call
     * start for that.
     */
    public NodeDataProvider(String identifier, IChatInfo chatInfo, int dataPriorityMode, Scheduler scheduler) {
        MessageLog.d(TAG, "NodeDataProvider");
        this.mIdentifier = identifier;
        mTreeEngine = com.taobao.message.kit.core.Module.getInstance().get(
                TreeEngine.class, mIdentifier);
        mChatInfo = chatInfo;
        this.mMode = dataPriorityMode;
        mScheduler = scheduler;
        mDataProviderHooks = new ArrayList<>();

        mDataManager = new DataManager(identifier);
    }

    /**
     * Registers NodeEventListener once per provider. If no channel is found, the listener object
     * is still kept, so a later start does not try again until destory clears it.
     */
    public void start() {
        if (mGlobalEventListener == null) {
            mGlobalEventListener = new NodeEventListener();
            EventChannelSupport eventChannelSupport = com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                    mIdentifier);
            if (eventChannelSupport != null) {
                MessageLog.d("EventChannelSupport", "NodeDataProvider-EventChannelSupport hashCode: " + eventChannelSupport.hashCode() + "mIdentifier: " + mIdentifier);
                eventChannelSupport.addEventListener(mGlobalEventListener);
            }
        }
    }

    /**
     * Tears down in this order: hooks are told first, then the channel listener is removed, then
     * the load-more monitor cache entry is dropped. The hooks stay in the list.
     */
    public void destory() {
        for (IDataProviderHook hook : mDataProviderHooks) {
            hook.onDestory();
        }
        if (mGlobalEventListener != null) {
            EventChannelSupport eventChannelSupport = com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                    mIdentifier);
            if (eventChannelSupport != null) {
                eventChannelSupport.removeEventListener(mGlobalEventListener);
            }
            mGlobalEventListener = null;
        }
        //destory unfinishedCaches
        if (!TextUtils.isEmpty(loadMoreChainId)) {
            IMMonitorCacheManager.getInstance().remove(loadMoreChainId);
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setEventListener(EventListener listener) {
        mOutEventListener = listener;
    }

    /**
     * onStart is called right away, so a hook is active from the moment it is added.
     */
    public void addDataProviderHook(IDataProviderHook hook) {
        mDataProviderHooks.add(hook);
        hook.onStart();

    }

    /**
     * Unlike destory, this does not call onDestory on the hook it removes.
     */
    public void removeDataProviderHook(IDataProviderHook hook) {
        mDataProviderHooks.remove(hook);
    }

    public void setPagingMode(int mode) {
        this.mPagingMode = mode;
    }

    /**
     * Read when each page or event is processed, so a new filter applies to work not yet
     * processed, not to nodes already shown.
     */
    public void setNodeFilter(NodeChecker nodeFilter) {
        this.mFilter = nodeFilter;
    }

    public void setIndexChecker(NodeChecker indexChecker) {
        this.mIndexChecker = indexChecker;
    }

    /**
     * Relays the IChatInfo answer unchanged. Without IChatInfo, a debug build throws
     * IllegalStateException on the caller's thread and the caller's listener is never called;
     * other builds report ERROR_CODE_EMPTY_CHATINFO synchronously.
     */
    protected void getNodeCode(@NonNull final GetResultListener<Code, Void> listener) {
        if (null != mChatInfo) {
            mChatInfo.getNodeCode(new GetResultListener<Code, Void>() {
                @Override
                public void onSuccess(Code data, Void result) {
                    listener.onSuccess(data, result);
                }

                @Override
                public void onError(String errorCode, String errorMsg, Void result) {
                    listener.onError(errorCode, errorMsg, result);
                }
            });
        } else {
            if (Env.isDebug()) {
                throw new IllegalStateException("currentNodeId and chatInfo both null");
            } else {
                listener.onError(ERROR_CODE_EMPTY_CHATINFO,
                        "currentNodeId and chatInfo both null", null);
            }
        }
    }

    /**
     * Synchronous form. It returns null instead of reporting an error in non-debug builds without
     * IChatInfo, so callers must handle a null Code.
     */
    protected Code getNodeCode() {
        if (null != mChatInfo) {
            return mChatInfo.getNodeCode();
        } else {
            if (Env.isDebug()) {
                throw new IllegalStateException("currentNodeId and chatInfo both null");
            } else {
                return null;
            }
        }
    }


    public void replaceFlag(int flag) {
        mDataManager.replaceFlag(flag);
    }

    public void reverse(boolean isReverse) {
        mDataManager.reverse(isReverse);
    }


    public void setAppendNewMode(int appendNewMode) {
        mDataManager.setAppendNewMode(appendNewMode);
    }

    /**
     * With no index checker every node passes, so no shown node is left out when the event
     * handlers look for the oldest index node.
     */
    final boolean isIndexNode(ContentNode contentNode) {
        if (null != mIndexChecker) {
            return mIndexChecker.check(contentNode);
        }
        return true;
    }


    /**
     * Reloads the newest page into an emptied list. For the global node it only fires a
     * GLOBAL_REFRESH task with no observer and reports success at once, so success there does not
     * mean data has arrived. For other nodes, RefreshDataProcessor clears the list on its first
     * page and appends later pages.
     */
    public void refresh(final GetResultListener<Void, Void> listener) {
        if (mLoadingDataFlag) {
            return;
        }

        mLoadingDataFlag = true;
        mLoadingDataType = NodeDataProvider.LoadingDataType.Refreshing;
        final CallContext callContext = CallContext.obtain(mIdentifier);

        MessageLog.d(TAG, "begin refresh");
        String cid = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(cid);
        // Starts the page-empty monitor and marks it as a session page check.
        countDownTimer.start();
        isSessionMonitor = true;

        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void result) {

                if (code.getCode() == CodeDef.Global.code) {
                    sendGlobalRefreshTask(callContext, code);
                    // 发送globalCode的refreshTask
                    mLoadingDataFlag = false;
                    MsgKitMonitor.commitSuccess(cid, "/Business/Session/Refresh");
                    listener.onSuccess(null, null);
                } else {
                    mScheduler.run(new BaseMsgRunnable() {
                        @Override
                        public void execute() {
                            ListData listData = new ListData();
                            // Cursor -1 with FetchTypeNew is the first-page request that
                            // refreshUnreadSession and refreshStaredSession also use.
                            listData.setCursor(-1);
                            listData.setFetchType(FetchType.FetchTypeNew);
                            listData.setPageSize(Env.pageSize());
                            listData.setPagingMode(mPagingMode);

                            GetResultCacheListener<List<Code>, Void> cacheListener = new GetResultCacheListener<List<Code>, Void>() {
                                @Override
                                public void onCache(List<Code> data, Void result) {
                                    MessageLog.d(TAG, "refresh onCache, data = " + data + ", size = " + mDataManager.getDataCount());
                                    // Passes null instead of the codes. By the time this runs, the
                                    // page is already in DataManager and visible through
                                    // getObservableList.
                                    if (listener != null && listener instanceof GetResultCacheListener) {
                                        ((GetResultCacheListener)listener).onCache(null, result);
                                    }
                                }

                                @Override
                                public void onSuccess(List<Code> data, Void result) {
                                    MessageLog.d(TAG, "refresh, onSuccess(" + data + ")");
                                    // BaseDataProcessor calls this after every page and once more
                                    // on completion, so the caller's listener may see onSuccess
                                    // several times. For example, two pages give up to three
                                    // calls.
                                    mLoadingDataFlag = false;
                                    if (listener != null) {

                                        listener.onSuccess(null, null);
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Void result) {
                                    MessageLog.e(TAG, errorCode, errorMsg);
                                    mLoadingDataFlag = false;
                                    if (listener != null) {
                                        listener.onError(errorCode, errorMsg, result);
                                    }
                                }
                            };
                            RefreshDataProcessor refreshDataProcessor = new RefreshDataProcessor(cacheListener);
                            mTreeEngine.execute(Task.obtain(NodeTaskType.LIST, code, listData),
                                    refreshDataProcessor, callContext);
                        }
                    });
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg, Void result) {
                MessageLog.e(TAG, errorCode, errorMsg);
                mLoadingDataFlag = false;
                listener.onError(errorCode, errorMsg, result);
            }
        });
    }

    /**
     * Fire-and-forget: the task is built with data 1 and no observer, so neither a result nor an
     * error comes back here.
     */
    final void sendGlobalRefreshTask(CallContext callContext, Code code) {
        mTreeEngine.execute(Task.obtain(NodeTaskType.GLOBAL_REFRESH, code, 1),
                null, callContext);
    }

    /**
     * Loads the next older session page from cursor 0 with FetchTypeOld. For the global node the
     * page goes through RefreshDataProcessor, which empties the list on its first page, so the
     * result replaces what was shown. Other nodes use LocalPriorityDataProcessor, which appends,
     * and report the outcome to the chain monitor.
     */
    public void loadMoreSession(final GetResultListener listener, final boolean loadLocal,
                                final boolean forceRemote, final String searchKey) {
        if (mLoadingDataFlag) {
            return;
        }
        final long requestTime = MsgKitTimeUtil.getCurrentTimeStamp();
        mLoadingDataFlag = true;
        String cid = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(cid);

        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void result) {

                if (code.getCode() == CodeDef.Global.code) {
                    //do not check session node in  global session node
                    MessageLog.d(TAG, "loadMoreSession: load global session list");
                    mScheduler.run(new BaseMsgRunnable() {
                        @Override
                        public void execute() {
                            ListData listData = new ListData();
                            listData.setCursor(0);
                            listData.setFetchType(FetchType.FetchTypeOld);
                            // loadLocal and forceRemote are passed as given, so unlike
                            // loadMoreImpl both may be set or both unset.
                            listData.setLoadlocal(loadLocal);
                            listData.setForceRemote(forceRemote);
                            listData.setPageSize(Env.pageSize());
                            listData.setExtData(searchKey);
                            GetResultCacheListener<List<Code>, Void> globalListener = new GetResultCacheListener<List<Code>, Void>() {
                                @Override
                                public void onCache(List<Code> data, Void result) {
                                    if (listener instanceof GetResultCacheListener) {
                                        ((GetResultCacheListener) listener).onCache(data, result);
                                    }
                                }

                                @Override
                                public void onSuccess(List<Code> data, Void result) {
                                    mLoadingDataFlag = false;
                                    // Forwards the processor's codes, which stay null until a
                                    // local or remote page has been processed.
                                    listener.onSuccess(data, result);
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Void result) {
                                    mLoadingDataFlag = false;
                                    listener.onError(errorCode, errorMsg, result);
                                }
                            };
                            RefreshDataProcessor refreshDataProcessor = new RefreshDataProcessor(globalListener);
                            CallContext callContext = CallContext.obtain(mIdentifier);
                            // Both branches send the same OP_INCREASE task; only the processor and
                            // the listener differ.
                            mTreeEngine.execute(Task.obtain(TreeBizConstant.OP_INCREASE, code, listData), refreshDataProcessor, callContext);
                        }
                    });

                } else {
                    //list data obtained
                    GetResultListener<List<Code>, Void> getGraphTreeCallback = new GetResultListener<List<Code>, Void>() {
                        @Override
                        public void onSuccess(List<Code> data, Void result) {
                            // Reports null instead of the codes. It may run once per page and once
                            // more on completion, committing success to the chain monitor each
                            // time.
                            listener.onSuccess(null, null);
                            mLoadingDataFlag = false;
                            MsgKitMonitor.commitSuccess(cid, "/Business/Session/LoadMore");
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Void result) {
                            mLoadingDataFlag = false;
                            listener.onError(errorCode, errorMsg, null);
                            MsgKitMonitor.commitFail(cid, "/Business/Session/LoadMore",
                                    String.valueOf(errorCode), errorMsg);
                        }
                    };
                    //process listData by tree engine
                    mScheduler.run(new BaseMsgRunnable() {
                        @Override
                        public void execute() {
                            ListData listData = new ListData();
                            listData.setCursor(0);
                            listData.setFetchType(FetchType.FetchTypeOld);
                            listData.setLoadlocal(loadLocal);
                            listData.setForceRemote(forceRemote);
                            listData.setPageSize(Env.pageSize());
                            listData.setExtData(searchKey);
                            // Only this branch stamps the request time, which was taken before the
                            // node code was resolved.
                            listData.setRequestTime(requestTime);
                            LocalPriorityDataProcessor procsseor = new LocalPriorityDataProcessor(getGraphTreeCallback);
                            CallContext callContext = CallContext.obtain(mIdentifier);
                            mTreeEngine.execute(Task.obtain(TreeBizConstant.OP_INCREASE, code, listData),
                                    procsseor, callContext);
                        }
                    });

                }

            }

            @Override
            public void onError(String errorCode, String errorMsg, Void result) {
                mLoadingDataFlag = false;
                listener.onError(errorCode, errorMsg, null);
            }
        });

    }

    /**
     * Shows only sessions with unread messages. mLoadingDataType is switched to
     * LoadingUnReadDataFlag before the request. That lets UnReadDataProcessor apply its pages, and
     * makes event handling keep only unread sessions until another refresh mode is chosen.
     */
    public void refreshUnreadSession(final GetResultListener listener) {
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        mLoadingDataType = LoadingDataType.LoadingUnReadDataFlag;


        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void result) {
                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        ListData listData = new ListData();
                        listData.setCursor(-1);
                        listData.setFetchType(FetchType.FetchTypeNew);
                        listData.setPageSize(Env.pageSize());
                        listData.setPagingMode(mPagingMode);
                        //unread only
                        listData.setOnlyUnread(true);
                        GetResultCacheListener<List<Code>, Void> cacheListener = new GetResultCacheListener<List<Code>, Void>() {
                            @Override
                            public void onCache(List<Code> data, Void result) {
                                MessageLog.d(TAG, "refresh onCache, data = " + data + ", size = " + mDataManager.getDataCount());
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener<List<Code>, Void>)listener).onCache(null, result);
                                }
                            }

                            @Override
                            public void onSuccess(List<Code> data, Void result) {
                                MessageLog.d(TAG, "refresh, onSuccess(" + data + ")");
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onSuccess(null, null);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Void result) {
                                MessageLog.e(TAG, errorCode, errorMsg);
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onError(errorCode, errorMsg, result);
                                }
                            }
                        };
                        // needClean true makes the first page empty the list, so read sessions
                        // shown before are dropped.
                        UnReadDataProcessor unReadDataProcessor = new UnReadDataProcessor(cacheListener, true);
                        mTreeEngine.execute(Task.obtain(NodeTaskType.LIST, code, listData),
                                unReadDataProcessor, CallContext.obtain(mIdentifier));
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void result) {
                MessageLog.e(TAG, errorCode, errorMsg);
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, result);
                }
            }
        });

    }

    /**
     * Works like refreshUnreadSession but keeps starred sessions, with starTag sent in extData.
     * While mLoadingDataType is LoadingStaredSession, event handling does not skip sessions older
     * than the oldest shown node.
     */
    public void refreshStaredSession(final GetResultListener listener, final String starTag) {
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        mLoadingDataType = LoadingDataType.LoadingStaredSession;


        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void result) {
                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        ListData listData = new ListData();
                        listData.setCursor(-1);
                        listData.setFetchType(FetchType.FetchTypeNew);
                        listData.setPageSize(Env.pageSize());
                        listData.setPagingMode(mPagingMode);
                        //stared only
                        listData.setOnlyStared(true);
                        listData.setExtData(starTag);

                        GetResultCacheListener<List<Code>, Void> cacheListener = new GetResultCacheListener<List<Code>, Void>() {
                            @Override
                            public void onCache(List<Code> data, Void result) {
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener<List<Code>, Void>)listener).onCache(null, result);
                                }
                            }

                            @Override
                            public void onSuccess(List<Code> data, Void result) {
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onSuccess(null, null);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Void result) {
                                MessageLog.e(TAG, errorCode, errorMsg);
                                mLoadingDataFlag = false;
                                if (listener != null) {
                                    listener.onError(errorCode, errorMsg, result);
                                }
                            }
                        };
                        // Unlike UnReadDataProcessor, this processor applies its pages whatever
                        // mLoadingDataType is by the time they arrive.
                        starSessionDataProcessor starDataProcessor = new starSessionDataProcessor(cacheListener, true);

                        mTreeEngine.execute(Task.obtain(NodeTaskType.LIST, code, listData),
                                starDataProcessor, CallContext.obtain(mIdentifier));
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void result) {
                MessageLog.e(TAG, errorCode, errorMsg);
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, result);
                }
            }
        });

    }

    /**
     * Sets the guard, then hands off to loadMoreImpl, whose callbacks clear it.
     */
    public void loadMore(final GetResultListener<List<Code>, Void> listener, final boolean local, final String searchKey) {
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        loadMoreImpl(listener, local, searchKey);
    }

    /**
     * Load-more of only the unread sessions (onlyUnread) or only the starred ones (onlyStared,
     * with the star tag); the page is found from the oldest shown node.
     */
    public void loadMoreFilterSession(final GetResultListener listener, final boolean onlyUnread, final boolean onlyStared, final String starTag) {
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        String chainId = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(chainId);
        // This method never clears mLoadingDataFlag itself. The request time is taken here, before
        // the node code is resolved.
        getNodeCode(new FilterLoadMoreNodeCodeListener(this, onlyUnread, onlyStared, starTag, MsgKitTimeUtil.getCurrentTimeStamp(), listener, chainId));
    }

    /**
     * Load-more of messages (isMessage) or conversations; with a locate message id, the position of
     * that message in the loaded page is sent as message_locate_event.
     */
    public void loadMoreLocate(final GetResultListener listener, final boolean isMessage, final String locateMessageid) {
        if (mLoadingDataFlag) {
            return;
        }
        mLoadingDataFlag = true;
        // Kept in the field so destory can drop this cache entry.
        loadMoreChainId = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(loadMoreChainId);
        getNodeCode(new LoadMoreNodeCodeListener(this, isMessage, locateMessageid, listener));
    }

    /**
     * The list the UI binds to; DataManager changes show up through it.
     */
    public ObservableList<MessageWrapper> getObservableList() {
        return mDataManager.getDataList();
    }

    /**
     * Loads the next older message page from cursor 0 with FetchTypeOld through the processor
     * chosen by mMode. local true sets loadLocal and clears forceRemote; local false does the
     * reverse. With a search key, message_search_loading_event goes to the outside listener with
     * arg1 1 before the request, 0 on success and 2 on error. For example, loadMore(l, false, "a")
     * sends 1, requests with forceRemote true, then sends 0 after each success callback.
     */
    private void loadMoreImpl(final GetResultListener<List<Code>, Void> listener, final boolean local, final String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            sendEvent("message_search_loading_event", 1);
        }
        // Overwrites any earlier id. The callbacks read the field when they run, so they commit
        // against the latest id.
        loadMoreChainId = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(loadMoreChainId);
        countDownTimer.start();
        isMessageMonitor = true;
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void result) {
                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        ListData listData = new ListData();
                        listData.setCursor(0);
                        listData.setFetchType(FetchType.FetchTypeOld);
                        listData.setLoadlocal(local);
                        listData.setForceRemote(!local);
                        listData.setPageSize(Env.pageSize());
                        //set searchKey
                        listData.setExtData(searchKey);

                        mTreeEngine.execute(Task.obtain(TreeBizConstant.OP_INCREASE, code, listData), getProcessor(new GetResultListener<List<Code>, Void>() {
                            @Override
                            public void onSuccess(List<Code> data, Void result) {
                                // Cleared before the listener runs, so the listener may start
                                // another load-more from inside onSuccess.
                                mLoadingDataFlag = false;
                                listener.onSuccess(data, result);
                                if (!TextUtils.isEmpty(loadMoreChainId)) {
                                    MsgKitMonitor.commitSuccess(loadMoreChainId, "/Message/Page");
                                }
                                if (!TextUtils.isEmpty(searchKey)) {
                                    sendEvent("message_search_loading_event", 0);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Void result) {
                                listener.onError(errorCode, errorMsg, null);
                                if (!TextUtils.isEmpty(loadMoreChainId)) {
                                    MsgKitMonitor.commitFail(loadMoreChainId, "/Message/Page", "-1", errorMsg);
                                }
                                // Here the flag is cleared after the listener, so a load started
                                // from inside onError is ignored.
                                mLoadingDataFlag = false;
                                if (!TextUtils.isEmpty(searchKey)) {
                                    sendEvent("message_search_loading_event", 2);
                                }
                            }
                        }), CallContext.obtain(mIdentifier));
                    }
                });

            }

            @Override
            public void onError(String errorCode, String errorMsg, Void result) {
                listener.onError(errorCode, errorMsg, null);
                mLoadingDataFlag = false;
                if (!TextUtils.isEmpty(loadMoreChainId)) {
                    MsgKitMonitor.commitFail(loadMoreChainId, "/Message/Page", "-1", errorMsg);
                }
                if (!TextUtils.isEmpty(searchKey)) {
                    sendEvent("message_search_loading_event", 2);
                }
            }
        });
    }

    /**
     * Goes only to the outside listener, not to the event channel, and is dropped when no listener
     * is set.
     */
    final void sendEvent(String eventName, int arg1) {
        Event<String> loadingEvent = new Event<>();
        loadingEvent.name = eventName;
        loadingEvent.arg1 = arg1;
        if (mOutEventListener != null) {
            mOutEventListener.onEvent(loadingEvent);
        }
    }

    /**
     * With a code given, the clear runs at once on the calling thread; otherwise the node code is
     * resolved first.
     */
    public void makeAllUnreadSessonsToReadStatus(Code code, final GetResultListener<List<Code>, Void> listener) {
        if (code != null) {
            starClearAllUnreadMessageRedDots(code);
        } else {
            getNodeCode(new GetResultListener<Code, Void>() {
                @Override
                public void onSuccess(final Code code, Void result) {
                    //invoke tree engine to clear all session list's unread message red dots
                    starClearAllUnreadMessageRedDots(code);
                }

                @Override
                public void onError(final String errorCode, final String errorMsg, Void result) {
                    Log.e("clearUnReadMsgTag", "getNodeCode onError");
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg, result);
                    }
                }
            });
        }

    }

    /**
     * Runs EVENT_CLEAR_IM_UNREAD on the node, then posts a clearSessionUnRead event on the channel
     * carrying the changed sessions. A started provider picks that event up in
     * handleClearSessionUnread, which clears unread counts in DataManager and refreshes. The
     * listener gets success whether or not any session changed.
     */
    public void clearUnReadSessions(final GetResultListener listener) {
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code code, Void result) {
                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        if (mTreeEngine == null) {
                            return;
                        }
                        ListData listData = new ListData();

                        mTreeEngine.execute(Task.obtain(NodeTaskType.EVENT_CLEAR_IM_UNREAD, code, listData), new TaskObserver<ContentNode>() {

                            // Holds the entity list of the last onData call, and stays null when
                            // no data arrives.
                            List<SessionModel> unreadSessionList;

                            @Override
                            public void onData(ContentNode data, DataInfo desc) {
                                if (data != null && data.getEntityData() != null) {
                                    unreadSessionList = (List<SessionModel>) data.getEntityData();
                                }
                            }

                            @Override
                            public void onCompleted() {

                                // SessionModel rows from the tree are turned into Session objects,
                                // the type the event handlers test for.
                                List<Session> newSessionList = SessionUtils.listParseSessionModelToSessionDo(unreadSessionList);
                                if (newSessionList != null && !newSessionList.isEmpty()) {

                                    Event<List<Session>> event = new Event<List<Session>>();
                                    event.type = EventType.SessionChangedTypeUpdate.name();
                                    event.name = "clearSessionUnRead";
                                    event.content = newSessionList;
                                    com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                                            mIdentifier).postEvent(event);

                                    if (listener != null) {
                                        listener.onSuccess(null, null);
                                    }

                                } else {
                                    if (listener != null) {
                                        listener.onSuccess(null, null);
                                    }
                                }


                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object result) {
                                if (listener != null) {
                                    listener.onError(errorCode, errorMsg, result);
                                }
                            }

                        }, CallContext.obtain(mIdentifier));

                    }
                });

            }

            @Override
            public void onError(String errorCode, String errorMsg, Void result) {
                MessageLog.e(TAG, errorCode, errorMsg);
                mLoadingDataFlag = false;
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, result);
                }

            }
        });

    }

    //invoke tree engine to clear all session list's unread message red dots
    private void starClearAllUnreadMessageRedDots(Code code) {
        Log.e("clearUnReadMsgTag", "getNodeCode success: code: " + code.toString());
        if (mTreeEngine == null) {
            return;
        }
        ListData listData = new ListData();

        TaskObserver taskObserver = new TaskObserver<Object>() {
            @Override
            public void onError(String errorCode, String errorMsg, Object result) {
                return;
            }

            @Override
            public void onCompleted() {
                return;
            }

            @Override
            public void onData(Object data, DataInfo desc) {
                return;
            }
        };

        mTreeEngine.execute(Task.obtain(NodeTaskType.CLEAR_ALL_MESSAGE_UNREAD_STATUS, code, listData),
                taskObserver, CallContext.obtain(mIdentifier));

    }

    /**
     * The REMOVE task is sent with the node code only. The given nodes are used just to drop their
     * codes from DataManager after the task completes. On error the list is left as it was, but
     * the adapter is still notified before the listener hears the error.
     */
    public void remove(final List<ContentNode> contentNodes, final OperationListener<Void, Void> listener) {
        getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(final Code data, Void result) {
                mScheduler.run(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        mTreeEngine.execute(Task.obtain(NodeTaskType.REMOVE, data), new TaskObserver<Object>() {
                            @Override
                            public void onData(Object data, DataInfo desc) {

                            }

                            @Override
                            public void onCompleted() {
                                // Posted back to the scheduler so the removal runs with the other
                                // DataManager changes rather than inside the engine callback.
                                mScheduler.run(new BaseMsgRunnable() {
                                    @Override
                                    public void execute() {
                                        List<Code> codeList = new ArrayList<>();
                                        for (ContentNode c : contentNodes) {
                                            codeList.add(c.getNodeCode());
                                        }
                                        mDataManager.removeData(codeList);
                                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                                            @Override
                                            public void notifyDataSetChanged() {
                                                if (null != listener) {
                                                    listener.onSuccess(null, null);
                                                }
                                            }
                                        });
                                    }
                                });

                            }

                            @Override
                            public void onError(final String errorCode, final String errorMsg, final Object errObj) {
                                mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                                    @Override
                                    public void notifyDataSetChanged() {
                                        if (null != listener) {
                                            listener.onError(errorCode, errorMsg, errObj);
                                        }
                                    }
                                });
                            }
                        }, CallContext.obtain(mIdentifier));
                    }
                });

            }

            @Override
            public void onError(final String errorCode, final String errorMsg, Void result) {
                if (null != listener) {
                    listener.onError(errorCode, errorMsg, null);
                }
            }
        });
    }

    /**
     * Mode 0 gives RemotePriorityDataProcessor; mode 1 and any other value give
     * LocalPriorityDataProcessor.
     */
    final TaskObserver<List<ContentNode>> getProcessor(GetResultListener<List<Code>, Void> listener) {
        return mMode == MODE_PRIORITY_REMOTE ?
                new RemotePriorityDataProcessor(listener)
                : (mMode == MODE_PRIORITY_LOCAL ? new LocalPriorityDataProcessor(listener)
                : new LocalPriorityDataProcessor(listener));
    }

    /**
     * Returns a new list filled from DataManager, so adding to or removing from it does not change
     * what is shown; the node objects themselves are shared.
     */
    @Override
    public List<ContentNode> getDataList() {
        List<ContentNode> contentNodeList = new ArrayList<>();
        contentNodeList.addAll(mDataManager.getNodeList());
        return contentNodeList;
    }

    /**
     * Updates the given nodes in DataManager directly, so hooks are not run as they are in
     * updateData. It then tells the outside listener with a MessageChangedTypeUpdate event named
     * update_send_message_event_name and no content. Null or empty input does nothing.
     */
    @Override
    public void notifyDataSetChanged(final List<ContentNode> contents) {
        if (null == contents || contents.isEmpty()) {
            return;
        }
        mScheduler.run(new BaseMsgRunnable() {
            @Override
            public void execute() {
                mDataManager.updateData(contents);
                mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                    @Override
                    public void notifyDataSetChanged() {
                        Event event = Event.obtain(EventType.MessageChangedTypeUpdate.name(),
                                "update_send_message_event_name", null);
                        if (null != mOutEventListener) {
                            mOutEventListener.onEvent(event);
                        }
                    }
                });

            }
        });
    }

    /**
     * Routes channel events by type and name. Order matters: message_delete is tested before the
     * plain MessageChangedTypeUpdate branch, or deletions would be handled as updates. Events
     * matching no branch are ignored, such as session_delete_refresh posted by
     * handleDeleteSession, so that post does not come back here.
     */
    private class NodeEventListener implements EventListener {

        @Override
        public void onEvent(Event<?> event) {
            MessageLog.d(TAG, "NodeDataProvider receive event, currentNodeId = " + mChatInfo.getNodeCode() + ", event.type = " + event.type);
            if (EventType.MessageChangedTypeNew.name().equals(event.type)
                    && "newMessageFromSync".equals(event.name)) { //new local msg
                handleNewMsg(event);
            } else if (EventType.MessageChangedTypeUpdate.name().equals(event.type)
                    && "message_delete".equals(event.name)) { //delete message
                handleDeleteNode(event);
            } else if (EventType.MessageChangedTypeUpdate.name().equals(event.type)) { //update local msg
                handleUpdateMsg(event);
            } else if (EventType.NodeChangedTypeUpdate.name().equals(event.type)) {
                handleUpdateSession(event);
            } else if (EventType.ExternalMessageChangedTypeUpdate.name().equals(event.type)) {
                handleExternalMsgUpdate(event);
            } else if (EventType.SessionPreLoadType.name().equals(event.type)) {
                //preload session first time data bind
                handleUpdateSession(event);
                // The preload event is applied like a session update, then removed from the
                // channel when the channel is a sticky one.
                EventChannelSupport stickyEventChannal = com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                        mIdentifier);
                if (stickyEventChannal instanceof StickyEventChannelSupport) {
                    ((StickyEventChannelSupport) stickyEventChannal).removeStickyEvent(event);
                }
            } else if (EventType.SessionChangedTypeUpdate.name().equals(event.type)
                    && "session_delete".equals(event.name)) { //delete session
                handleDeleteSession(event);
            } else if (EventType.SessionChangedTypeUpdate.name().equals(event.type)
                    && "clearSessionUnRead".equals(event.name)) { //set all session unread state to read
                handleClearSessionUnread(event);
            } else if (EventType.SessionChangedTypeUpdate.name().equals(event.type)
                    && "updateSessionSummary".equals(event.name)) { //update session summary
                updateSessionSummary(event);
            }


        }

        /**
         * Writes the nodes through updateData, so hooks run, but skips the tree, filter and
         * sort-key checks used by updateDataAndPostEvent.
         */
        private void handleExternalMsgUpdate(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    List<ContentNode> contents = (List<ContentNode>) event.content;
                    if (contents != null && !contents.isEmpty()) {
                        updateData(contents);
                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                            @Override
                            public void notifyDataSetChanged() {
                                if (null != mOutEventListener) {
                                    mOutEventListener.onEvent(event);
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Null or empty content does nothing, and the event is then not forwarded either.
         */
        private void handleDeleteNode(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    List<ContentNode> nodes = (List<ContentNode>) event.content;
                    if (nodes != null && !nodes.isEmpty()) {
                        removeData(nodes);
                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                            @Override
                            public void notifyDataSetChanged() {
                                if (null != mOutEventListener) {
                                    mOutEventListener.onEvent(event);
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * After the list change, the event is forwarded and a session_delete_refresh event is
         * posted on the channel with the same nodes and arg1 conversation_delete_item;
         * NodeEventListener itself ignores that name.
         */
        private void handleDeleteSession(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    final List<ContentNode> nodes = (List<ContentNode>) event.content;
                    if (nodes != null && !nodes.isEmpty()) {
                        removeData(nodes);
                        mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                            @Override
                            public void notifyDataSetChanged() {
                                if (null != mOutEventListener) {
                                    mOutEventListener.onEvent(event);
                                }

                                Event refreshEvent = new Event();
                                refreshEvent.type = EventType.SessionChangedTypeUpdate.name();
                                refreshEvent.name = "session_delete_refresh";
                                refreshEvent.content = nodes;
                                refreshEvent.arg1 = "conversation_delete_item";
                                com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                                        mIdentifier).postEvent(refreshEvent);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Clears unread counts in DataManager, then reloads with refresh. If a load is already
         * running, refresh returns without calling back, so neither the forwarding nor the
         * updateSession post happens. When refresh reports success several times, they happen once
         * per call.
         */
        private void handleClearSessionUnread(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {

                    mDataManager.clearIMUnread();
                    refresh(new GetResultListener<Void, Void>() {

                        @Override
                        public void onSuccess(Void data, Void result) {
                            updateEvent();
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Void result) {
                            updateEvent();
                        }

                        private void updateEvent() {
                            mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                                @Override
                                public void notifyDataSetChanged() {
                                    if (null != mOutEventListener) {
                                        mOutEventListener.onEvent(event);
                                    }

                                    Event<List<ContentNode>> refreshEvent = new Event<>();
                                    refreshEvent.type = EventType.NodeChangedTypeUpdate.name();
                                    refreshEvent.name = "updateSession";
                                    // arg1 carries clearSessionUnRead and content is an empty
                                    // list, unlike the updateSession post in
                                    // updateDataAndPostEvent, which carries the event's nodes.
                                    refreshEvent.arg1 = "clearSessionUnRead";
                                    refreshEvent.content = new ArrayList<>();
                                    com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                                            mIdentifier).postEvent(refreshEvent);
                                }
                            });
                        }
                    });
                }
            });
        }

        private void handleUpdateMsg(final Event<?> event) {
            testLog("handleUpdateMsg", (List<ContentNode>) event.content);
            updateDataAndPostEvent(event);
        }

        private void handleNewMsg(final Event<?> event) {
            testLog("handleNewMsg", (List<ContentNode>) event.content);
            updateDataAndPostEvent(event);
        }

        private void handleUpdateSession(final Event<?> event) {
            updateDataAndPostEvent(event);
        }


        /**
         * Applies changed nodes to the list. A node is kept only if it lies under the current node
         * in the tree and passes mFilter. Unless starred sessions are shown, a Session node older
         * than the oldest shown index node is skipped: with the oldest at sort key 1000, a session
         * at 900 is skipped and one at 1200 goes on. Kept nodes are then split by mLoadingDataType
         * and either added or removed.
         */
        private void updateDataAndPostEvent(final Event<?> event) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    final List<ContentNode> contents = (List<ContentNode>) event.content;
                    if (contents != null && !contents.isEmpty()) {
                        List<ContentNode> correctList = new ArrayList<>();
                        List<ContentNode> wrongList = new ArrayList<>();
                        ContentNode oldestNode = mDataManager.getOldData(new NodeChecker() {
                            @Override
                            public boolean check(ContentNode contentNode) {
                                return isIndexNode(contentNode);
                            }
                        });
                        // An empty list gives cursor 0, which turns the sort-key skip off.
                        long cursor = oldestNode == null ? 0 : oldestNode.getSortKey();
                        for (ContentNode contentNode : contents) { //contents size may more than one
                            boolean inTree = TreeUtil.checkInNode(mTreeEngine.getTree(), mChatInfo.getNodeCode(), contentNode);
                            boolean correct = inTree &&
                                    (mFilter == null || mFilter.check(contentNode));
                            // Star mode is exempt, so a starred session older than the oldest
                            // shown one is still handled.
                            if (mLoadingDataType != LoadingDataType.LoadingStaredSession &&
                                    cursor > 0 && contentNode.getSortKey() < cursor && contentNode.isSessionNode() && contentNode.getEntityData() instanceof Session) {
                                MessageLog.d(TAG, "don't update session");
                                correct = false;
                            }

                            if (correct) {
                                int nonReadNumber = 0;
                                // Unread mode reads nonReadNumber from localData when that map has
                                // the key, even if the value is 0, and falls back to sessionData
                                // only otherwise. For example, localData 0 with sessionData 3
                                // counts as 0, and the session is removed. In unread and star
                                // modes, nodes that are not Session nodes are neither added nor
                                // removed.
                                switch (mLoadingDataType) {
                                    case LoadingUnReadDataFlag:
                                        if (contentNode.isSessionNode() && contentNode.getEntityData() instanceof Session) {
                                            Session sessionDO = (Session) contentNode.getEntityData();
                                            if (sessionDO.getLocalData() != null && sessionDO.getLocalData().containsKey("nonReadNumber")) {
                                                nonReadNumber = ValueUtil.getInteger(sessionDO.getLocalData(), "nonReadNumber");
                                            } else if (sessionDO.getSessionData() != null) {
                                                nonReadNumber = ValueUtil.getInteger(sessionDO.getSessionData(), "nonReadNumber");
                                            }
                                            if (nonReadNumber > 0) {
                                                correctList.add(contentNode);
                                            } else {
                                                wrongList.add(contentNode);
                                            }
                                        }
                                        break;
                                    case LoadingStaredSession:
                                        if (contentNode.isSessionNode() && contentNode.getEntityData() instanceof Session) {
                                            if (SessionTagsUtil.curSessionTagStar((Session) contentNode.getEntityData())) {
                                                correctList.add(contentNode);
                                            } else {
                                                wrongList.add(contentNode);
                                            }
                                        }
                                        break;
                                    default:
                                        correctList.add(contentNode);
                                }
                            }
                        }
                        // Added as FetchTypeNew, unlike page results, which use FetchTypeOld.
                        if (!correctList.isEmpty()) {
                            MessageLog.d(TAG, "NodeDataProvider receive event, currentNodeId = " + mChatInfo.getNodeCode());
                            addData(correctList, FetchType.FetchTypeNew);
                        }

                        if (!wrongList.isEmpty()) {
                            removeData(wrongList);
                        }
                    }

                    // The adapter is notified and the event forwarded even when content was null
                    // or empty.
                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            if (null != mOutEventListener) {
                                mOutEventListener.onEvent(event);
                            }
                            // Only a clearSessionUnRead node update leads to a follow-up post.
                            // That post is named updateSession, so when it comes back through
                            // handleUpdateSession it is not posted again.
                            if (EventType.NodeChangedTypeUpdate.name().equals(event.type)
                                    && event.name.equals("clearSessionUnRead")) {
                                Event<List<ContentNode>> refreshEvent = new Event<>();
                                refreshEvent.type = EventType.NodeChangedTypeUpdate.name();
                                refreshEvent.name = "updateSession";
                                refreshEvent.content = event.content;
                                com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                                        mIdentifier).postEvent(refreshEvent);
                            }

                        }

                    });
                }
            });
        }

    }

    /**
     * Refreshing is the starting value and takes the default branches, which add every kept node.
     */
    enum LoadingDataType {
        LoadingUnReadDataFlag,
        LoadingStaredSession,
        Refreshing
    }

    /**
     * Shared page handling. Each onData is posted to mScheduler, runs onProcessData, drops nodes
     * failing mFilter, adds the page according to its source, and calls the listener from the
     * notify callback. result holds the codes of the latest local or remote page. onCompleted
     * reports whatever result holds when it runs and does not go through mScheduler, so two remote
     * pages give the listener up to three onSuccess calls.
     */
    private abstract class BaseDataProcessor implements TaskObserver<List<ContentNode>> {
        protected List<Code> result;
        protected GetResultListener<List<Code>, Void> listener = null;

        public BaseDataProcessor(GetResultListener<List<Code>, Void> listener) {
            this.listener = listener;
        }

        @Override
        public void onData(final List<ContentNode> list, final DataInfo desc) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    MessageLog.d(TAG, "BaseDataProcessor dataSize: " + list.size() + "desc: " + desc.getSource());
                    onProcessData();

                    final List<ContentNode> correctList = new ArrayList<>();
                    for (ContentNode contentNode : list) {
                        if (mFilter != null && !mFilter.check(contentNode)) {
                            continue;
                        }
                        correctList.add(contentNode);
                    }

                    // A TYPE_UPDATE page is added but leaves result unchanged, and any other
                    // source adds nothing; the listener is still called with the previous result.
                    if (desc.getSource() == ListResult.TYPE_LOCAL) {
                        result = processLoadMoreLocal(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_REMOTE) {
                        result = processLoadMoreRemote(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_UPDATE) {
                        addData(correctList, FetchType.FetchTypeOld);
                    }

                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            // Local pages are offered to onCache first, then every page goes to
                            // onSuccess.
                            if (desc.getSource() == ListResult.TYPE_LOCAL) {
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener<List<Code>, Void>)listener).onCache(result, null);
                                }
                            }
                            if (listener != null) {
                                MessageLog.d(TAG, "BaseDataProcessor call onData  ");
                                listener.onSuccess(result, null);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Subclasses override this and processLoadMoreRemote to treat local and remote pages
         * differently; by default both append and sort.
         */
        protected List<Code> processLoadMoreLocal(final List<ContentNode> list) {
            testLog("BaseDataProcessor.processLoadMoreLocal", list);
            return processData(list);
        }

        protected List<Code> processLoadMoreRemote(final List<ContentNode> list) {
            testLog("BaseDataProcessor.processLoadMoreRemote", list);
            return processData(list);
        }

        /**
         * Adds the page, asks DataManager to sort the page list, then returns the codes in the
         * order that list has afterwards.
         */
        private List<Code> processData(final List<ContentNode> list) {
            addData(list, FetchType.FetchTypeOld);
            final List<Code> result = new ArrayList<>();
            mDataManager.sortData(list);
            for (ContentNode c : list) {
                result.add(c.getNodeCode());
            }
            return result;
        }

        @Override
        public void onCompleted() {
            MessageLog.d(TAG, "BaseDataProcessor completed");
            mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                @Override
                public void notifyDataSetChanged() {
                    if (listener != null) {
                        MessageLog.d(TAG, "BaseDataProcessor call onCompleted ");
                        listener.onSuccess(result, null);
                    }
                }
            });

        }

        @Override
        public void onError(final String errorCode, final String errorMsg, Object result) {
            MessageLog.e(TAG, "BaseDataProcessor errorCode: " + errorCode + " errorMsg: " + errorMsg);
            mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                @Override
                public void notifyDataSetChanged() {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg, null);
                    }
                }
            });
        }

        /**
         * Runs before each page is filtered; the refresh processors clear the list here on their
         * first page.
         */
        protected void onProcessData() {

        }

    }

    /**
     * Favours remote data. A local page is shown only on a first load into an empty list;
     * otherwise it is dropped and result becomes null. A remote page empties the list first while
     * mFirstFlag is true. For example, with mFirstFlag true and 20 nodes shown, a local page is
     * ignored and a remote page replaces the 20. Neither path sorts, unlike the base class.
     */
    private class RemotePriorityDataProcessor extends BaseDataProcessor {


        public RemotePriorityDataProcessor(GetResultListener<List<Code>, Void> listener) {
            super(listener);
        }

        @Override
        protected List<Code> processLoadMoreLocal(final List<ContentNode> list) {
            if (mFirstFlag && mDataManager.isEmpty()) {
                testLog("RemotePriority.processLoadMoreLocal", list);
                addData(list, FetchType.FetchTypeOld);
                final List<Code> result = new ArrayList<>();
                for (ContentNode c : list) {
                    result.add(c.getNodeCode());
                }
                return result;
            } else {
                return null;
            }
        }

        @Override
        protected List<Code> processLoadMoreRemote(final List<ContentNode> list) {
            if (mFirstFlag) {
                mDataManager.clearData();
            }
            testLog("RemotePriority.processLoadMoreRemote", list);
            addData(list, FetchType.FetchTypeOld);
            final List<Code> result = new ArrayList<>();
            for (ContentNode c : list) {
                result.add(c.getNodeCode());
            }
            return result;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }


    }

    /**
     * Keeps the base behaviour, appending and sorting both local and remote pages; the refresh
     * processors build on it.
     */
    class LocalPriorityDataProcessor extends BaseDataProcessor {
        public LocalPriorityDataProcessor(GetResultListener<List<Code>, Void> listener) {
            super(listener);
        }

    }

    //for buyer refresh
    class BuyerRefreshDataProcessor extends LocalPriorityDataProcessor {
        /**
         * Differs from RefreshDataProcessor in how it reports: pages reach only onCache, and
         * onSuccess comes once, from onCompleted, which is posted to mScheduler behind the queued
         * pages. The flag starts true, so the first page empties the list.
         */
        protected volatile boolean isFirstLoading = true;

        public BuyerRefreshDataProcessor(GetResultListener<List<Code>, Void> listener) {
            super(listener);
        }

        @Override
        protected void onProcessData() {
            if (isFirstLoading) {
                mDataManager.clearData();
            }
            isFirstLoading = false;
            super.onProcessData();
        }

        @Override
        public void onData(final List<ContentNode> nodeList, final DataInfo desc) {
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    MessageLog.d(TAG, "BuyerRefreshDataProcessor onData：" + " nodeList: " + nodeList.size() + "desc: " + desc.getSource());
                    onProcessData();

                    final List<ContentNode> correctList = new ArrayList<>();
                    for (ContentNode contentNode : nodeList) {
                        if (mFilter != null && !mFilter.check(contentNode)) {
                            continue;
                        }
                        correctList.add(contentNode);
                    }

                    if (desc.getSource() == ListResult.TYPE_LOCAL) {
                        result = processLoadMoreLocal(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_REMOTE) {
                        result = processLoadMoreRemote(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_UPDATE) {
                        addData(correctList, FetchType.FetchTypeOld);
                    }

                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            if (desc.getSource() == ListResult.TYPE_LOCAL) {
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener<List<Code>, Void>)listener).onCache(result, null);
                                }
                            }

                        }

                    });
                }
            });
        }

        @Override
        public void onCompleted() {
            MessageLog.d(TAG, "BuyerRefreshDataProcessor onCompleted: ");
            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            if (listener != null) {
                                MessageLog.d(TAG, "BuyerRefreshDataProcessor call onCompleted  ");
                                listener.onSuccess(result, null);
                            }

                        }

                    });
                }
            });

        }


    }

    /**
     * A new instance is made for each request, so the first page clears DataManager and later
     * pages append.
     */
    class RefreshDataProcessor extends LocalPriorityDataProcessor {
        protected volatile boolean isFirstLoading = true;

        public RefreshDataProcessor(GetResultListener<List<Code>, Void> listener) {
            super(listener);
        }

        @Override
        protected void onProcessData() {
            if (isFirstLoading) {
                mDataManager.clearData();
            }
            isFirstLoading = false;
            super.onProcessData();
        }


        /**
         * Only logs before the base handling; the clearing happens in onProcessData.
         */
        @Override
        public void onData(List<ContentNode> list, DataInfo desc) {
            MessageLog.d(TAG, "RefreshDataProcessor dataSize: " + list.size() + "desc: " + desc.getSource());
            super.onData(list, desc);


        }


    }

    /**
     * Keeps unread sessions only, and needClean decides whether the first page empties the list.
     * Pages arriving after mLoadingDataType has left LoadingUnReadDataFlag are dropped before any
     * work is queued, and the listener is not called for them.
     */
    class UnReadDataProcessor extends RefreshDataProcessor {


        public UnReadDataProcessor(GetResultListener<List<Code>, Void> listener, boolean needClean) {
            super(listener);
            this.isFirstLoading = needClean;
        }

        @Override
        public void onData(final List<ContentNode> list, final DataInfo desc) {
            if (!isLoadingUnReadSession()) {
                return;
            }
            MessageLog.d(TAG, "UnReadDataProcessor dataSize: " + list.size() + "desc: " + desc.getSource());

            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    onProcessData();

                    final List<ContentNode> correctList = new ArrayList<>();
                    final List<ContentNode> wrongList = new ArrayList<>();
                    for (ContentNode contentNode : list) {
                        if (mFilter != null && !mFilter.check(contentNode)) {
                            continue;
                        }
                        // Nodes that are not Session nodes go to neither list, so they are not
                        // added and, if already shown, they stay.
                        if (contentNode.isSessionNode() && contentNode.getEntityData() instanceof Session) {
                            Session sessionDO = (Session) contentNode.getEntityData();
                            int nonReadNumber = 0;
                            if (sessionDO.getLocalData() != null && sessionDO.getLocalData().containsKey("nonReadNumber")) {
                                nonReadNumber = ValueUtil.getInteger(sessionDO.getLocalData(), "nonReadNumber");
                            } else if (sessionDO.getSessionData() != null) {
                                nonReadNumber = ValueUtil.getInteger(sessionDO.getSessionData(), "nonReadNumber");
                            }

                            if (nonReadNumber > 0) {
                                correctList.add(contentNode);
                            } else {
                                wrongList.add(contentNode);
                            }
                        }
                    }

                    if (desc.getSource() == ListResult.TYPE_LOCAL) {
                        result = processLoadMoreLocal(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_REMOTE) {
                        result = processLoadMoreRemote(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_UPDATE) {
                        addData(correctList, FetchType.FetchTypeOld);
                    }

                    // Runs after the add, so a session shown earlier that now has no unread count
                    // is taken out.
                    removeData(wrongList);

                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            if (desc.getSource() == ListResult.TYPE_LOCAL) {
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener<List<Code>, Void>)listener).onCache(result, null);
                                }
                            }
                            if (listener != null) {
                                listener.onSuccess(result, null);
                            }

                        }

                    });
                }
            });
        }

        private boolean isLoadingUnReadSession() {
            return mLoadingDataType == LoadingDataType.LoadingUnReadDataFlag;
        }
    }

    /**
     * Keeps starred sessions only, skipping nodes that fail mFilter or are not Session nodes;
     * unlike UnReadDataProcessor, it does not check mLoadingDataType.
     */
    private class starSessionDataProcessor extends RefreshDataProcessor {

        public starSessionDataProcessor(GetResultListener<List<Code>, Void> listener, boolean needClean) {
            super(listener);
            this.isFirstLoading = needClean;
        }

        @Override
        public void onData(final List<ContentNode> list, final DataInfo desc) {

            mScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    onProcessData();

                    final List<ContentNode> correctList = new ArrayList<>();
                    final List<ContentNode> wrongList = new ArrayList<>();
                    for (ContentNode contentNode : list) {
                        if ((mFilter != null && !mFilter.check(contentNode)) || (!contentNode.isSessionNode()) || !(contentNode.getEntityData() instanceof Session)) {
                            continue;
                        }
                        if (SessionTagsUtil.curSessionTagStar((Session) contentNode.getEntityData())) {
                            correctList.add(contentNode);
                        } else {
                            wrongList.add(contentNode);
                        }
                    }

                    if (desc.getSource() == ListResult.TYPE_LOCAL) {
                        result = processLoadMoreLocal(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_REMOTE) {
                        result = processLoadMoreRemote(correctList);
                    } else if (desc.getSource() == ListResult.TYPE_UPDATE) {
                        addData(correctList, FetchType.FetchTypeOld);
                    }

                    removeData(wrongList);

                    mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                        @Override
                        public void notifyDataSetChanged() {
                            if (desc.getSource() == ListResult.TYPE_LOCAL) {
                                if (listener != null && listener instanceof GetResultCacheListener) {
                                    ((GetResultCacheListener<List<Code>, Void>)listener).onCache(result, null);
                                }
                            }
                            if (listener != null) {
                                listener.onSuccess(result, null);
                            }

                        }

                    });
                }
            });
        }


    }

    /**
     * Each hook may swap the list. DataManager gets the last hook's list, and its return value is
     * passed back.
     */
    public boolean addData(List<ContentNode> datas, FetchType type) {
        CallContext callContext = CallContext.obtain(mIdentifier);
        for (IDataProviderHook dataProviderHook : mDataProviderHooks) {
            datas = dataProviderHook.hookBeforePostToScreen(datas, callContext);
        }
        return mDataManager.addData(datas, type);
    }


    /**
     * Removes by node code only, without consulting the hooks.
     */
    public boolean removeData(List<ContentNode> datas) {
        List<Code> codes = new ArrayList<>();
        for (ContentNode c : datas) {
            codes.add(c.getNodeCode());
        }
        return mDataManager.removeData(codes);
    }

    /**
     * Runs the same hook chain as addData, then updates the nodes in DataManager.
     */
    public boolean updateData(List<ContentNode> datas) {
        CallContext callContext = CallContext.obtain(mIdentifier);
        for (IDataProviderHook dataProviderHook : mDataProviderHooks) {
            datas = dataProviderHook.hookBeforePostToScreen(datas, callContext);
        }
        return mDataManager.updateData(datas);
    }

    public void removeDataByIndex(List<Integer> indexs) {
        for (Integer i : indexs) {
            mDataManager.removeData(i.intValue());
        }
    }

    /**
     * Listener calls in this class are made inside such callbacks, after the change has been
     * handed to DataManager.
     */
    public void notifyDataSetChanged(RefreshToAdapter refreshToAdapter) {
        mDataManager.notifyDataSetChanged(refreshToAdapter);
    }

    private void testLog(String tag, List<ContentNode> list) {
    }

    /**
     * Uses the same filtering and add and remove rules as updateDataAndPostEvent, but after
     * notifying it always posts updateSession with the event's content, whatever the event's name.
     * NodeEventListener routes updateSessionSummary events here.
     */
    private void updateSessionSummary(final Event<?> event) {
        mScheduler.run(new BaseMsgRunnable() {
            @Override
            public void execute() {
                final List<ContentNode> contents = (List<ContentNode>) event.content;
                if (contents != null && !contents.isEmpty()) {
                    List<ContentNode> correctList = new ArrayList<>();
                    List<ContentNode> wrongList = new ArrayList<>();
                    ContentNode oldestNode = mDataManager.getOldData(new NodeChecker() {
                        @Override
                        public boolean check(ContentNode contentNode) {
                            return isIndexNode(contentNode);
                        }
                    });
                    long cursor = oldestNode == null ? 0 : oldestNode.getSortKey();
                    for (ContentNode contentNode : contents) { //contents size may more than one
                        boolean inTree = TreeUtil.checkInNode(mTreeEngine.getTree(), mChatInfo.getNodeCode(), contentNode);
                        boolean correct = inTree &&
                                (mFilter == null || mFilter.check(contentNode));
                        // The same sort-key skip applies here, again not while starred sessions
                        // are shown.
                        if (mLoadingDataType != NodeDataProvider.LoadingDataType.LoadingStaredSession &&
                                cursor > 0 && contentNode.getSortKey() < cursor && contentNode.isSessionNode() && contentNode.getEntityData() instanceof Session) {
                            MessageLog.d(TAG, "don't update session");
                            correct = false;
                        }

                        if (correct) {
                            int nonReadNumber = 0;
                            switch (mLoadingDataType) {
                                case LoadingUnReadDataFlag:
                                    if (contentNode.isSessionNode() && contentNode.getEntityData() instanceof Session) {
                                        Session sessionDO = (Session) contentNode.getEntityData();
                                        if (sessionDO.getLocalData() != null && sessionDO.getLocalData().containsKey("nonReadNumber")) {
                                            nonReadNumber = ValueUtil.getInteger(sessionDO.getLocalData(), "nonReadNumber");
                                        } else if (sessionDO.getSessionData() != null) {
                                            nonReadNumber = ValueUtil.getInteger(sessionDO.getSessionData(), "nonReadNumber");
                                        }
                                        if (nonReadNumber > 0) {
                                            correctList.add(contentNode);
                                        } else {
                                            wrongList.add(contentNode);
                                        }
                                    }
                                    break;
                                case LoadingStaredSession:
                                    if (contentNode.isSessionNode() && contentNode.getEntityData() instanceof Session) {
                                        if (SessionTagsUtil.curSessionTagStar((Session) contentNode.getEntityData())) {
                                            correctList.add(contentNode);
                                        } else {
                                            wrongList.add(contentNode);
                                        }
                                    }
                                    break;
                                default:
                                    correctList.add(contentNode);
                            }


                        }
                    }

                    if (!correctList.isEmpty()) {
                        MessageLog.d(TAG, "NodeDataProvider receive event, currentNodeId = " + mChatInfo.getNodeCode());
                        addData(correctList, FetchType.FetchTypeNew);
                    }

                    if (!wrongList.isEmpty()) {
                        removeData(wrongList);
                    }
                }

                mDataManager.notifyDataSetChanged(new RefreshToAdapter() {
                    @Override
                    public void notifyDataSetChanged() {
                        if (null != mOutEventListener) {
                            mOutEventListener.onEvent(event);
                        }

                        // The updateSession post is a NodeChangedTypeUpdate, which
                        // NodeEventListener hands to handleUpdateSession, where its name keeps it
                        // from being posted again.
                        Event<List<ContentNode>> refreshEvent = new Event<>();
                        refreshEvent.type = EventType.NodeChangedTypeUpdate.name();
                        refreshEvent.name = "updateSession";
                        refreshEvent.content = event.content;
                        com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class,
                                mIdentifier).postEvent(refreshEvent);
                    }

                });
            }
        });
    }

}
