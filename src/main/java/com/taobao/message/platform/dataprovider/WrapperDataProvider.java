/*
 * Exposes a NodeDataProvider's session and message list as a second ObservableList of
 * MessageWrapper, kept in step by an ObserverListBinder, and passes paging, refresh and
 * read-status calls straight through to that inner provider. Node-change events from the inner
 * provider arrive in onEvent, are converted from ContentNode lists into MessageWrapper lists and
 * are handed to a single registered listener. Conversation and message deletions become TreeEngine
 * tasks scoped by the identifier, and their outcome is announced as delete events on that
 * identifier's EventChannelSupport. The identifier chosen at construction selects the tree engine,
 * data source, call contexts and event channel used throughout.
 */
package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.common.inter.service.type.MessageType;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.platform.convert.MessageWrapperConverter;
import com.taobao.message.platform.task.compute.remind.data.RemindClearData;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * facade
 */
public class WrapperDataProvider implements EventListener, IDataProvider {

    /**
     * Log tag for the constructor's MessageLog call.
     */
    private static String TAG = "WrapperDataProvider";

    private static final int PAGE_SIZE = 15;

    /**
     * Engine looked up once for this identifier and used by removeConversions; remove() fetches
     * the engine from Module again instead of using this field.
     */
    private TreeEngine mTreeEngine;
    private SessionDatasource mSessionDataSource;
    /**
     * The list handed out by getObservableList; it is filled only by the binder from mNodeList,
     * and remove() scans it to map codes back to messages.
     */
    private ObservableList<MessageWrapper> mMessageWrapperList = new ObservableArrayListEx<>();
    private NodeDataProvider mNodeDataProvider;
    /**
     * The inner provider's own list, taken after the provider is built; the binder listens to it.
     */
    private ObservableList<MessageWrapper> mNodeList;
    private Scheduler mScheduler;
    /**
     * Held in a field so the callback registered on mNodeList stays reachable from this object.
     */
    private ObserverListBinder<MessageWrapper, MessageWrapper> observerListBinder;

    private String mIdentifier;

    /**
     * Order matters here: the inner provider is created first, registered with this object as its
     * event listener so onEvent receives its node changes, reset with flag 0, and only then is its
     * list read and bound.
     */
    public WrapperDataProvider(String identifier,IChatInfo chatInfo, int pagingMode, Scheduler scheduler) {
        MessageLog.e(TAG, "NodeDataProvider()");
        mIdentifier=identifier;
        mTreeEngine = Module.getInstance().get(TreeEngine.class,mIdentifier);
        mSessionDataSource = DataSourceManager.getInstance().get(SessionDatasource.class,mIdentifier);
        mScheduler = scheduler;
        mNodeDataProvider = new NodeDataProvider(identifier,chatInfo, pagingMode, scheduler);
        mNodeDataProvider.setEventListener(this);
        // Starts the inner provider with flag 0; a later call to replaceFlag overrides it.
        mNodeDataProvider.replaceFlag(0);
        mNodeList=mNodeDataProvider.getObservableList();

        // mirrors the node list into the wrapper list
        observerListBinder=new ObserverListBinder<MessageWrapper, MessageWrapper>(mNodeList,mMessageWrapperList) {
            // Identity conversion, since both lists hold MessageWrapper; a null item throws in
            // debug builds, while in release builds it is copied into the wrapper list as null.
            @Override
            protected MessageWrapper convert(MessageWrapper data) {
                if(null==data&&Env.isDebug()){
                    throw new IllegalStateException("MessageWrapper = "+data+" transfer return null");
                }
                return data;
            }
        };
        // Without this registration the wrapper list would not follow later changes of the node
        // list.
        mNodeList.addOnListChangedCallback(observerListBinder);
    }

    public WrapperDataProvider(String identifier,IChatInfo chatInfo, int pagingMode) {
        // Same as the main constructor, but with a fresh DefalutScheduler.
        this(identifier,chatInfo, pagingMode, new DefalutScheduler());
    }

    public void start() {
        mNodeDataProvider.start();
    }

    public void destory() {
        // Delegates to the inner provider; the binder callback stays registered on mNodeList.
        mNodeDataProvider.destory();
    }

    public void addDataProviderHook(IDataProviderHook iDataProviderHook) {
        mNodeDataProvider.addDataProviderHook(iDataProviderHook);
    }

    public void removeDataProviderHook(IDataProviderHook iDataProviderHook) {
        mNodeDataProvider.removeDataProviderHook(iDataProviderHook);
    }

    public void replaceFlag(int flag) {
        mNodeDataProvider.replaceFlag(flag);
    }

    public void reverse(boolean isReverse) {
        mNodeDataProvider.reverse(isReverse);
    }

    public void setPagingMode(int paingMode) {
        mNodeDataProvider.setPagingMode(paingMode);
    }

    public void refreshUnreadSessions(final GetResultListener<Void,Void> listener) {
        mNodeDataProvider.refreshUnreadSession(listener);
    }

    public void refreshStaredSessions(final GetResultListener<Void,Void> listener, String markType) {
        mNodeDataProvider.refreshStaredSession(listener, markType);
    }

    public void clearUnReadSessions(final GetResultListener<Void,Void> listener) {
        mNodeDataProvider.clearUnReadSessions(listener);
    }

    public void refresh(final GetResultListener<Void,Void> listener) {
        // Clears any node filter first so a filter left from an earlier call does not narrow the
        // reload; each refresh and load-more entry point below does the same.
        mNodeDataProvider.setNodeFilter(null);
        mNodeDataProvider.refresh(listener);
    }

    public void loadMoreSession( final GetResultListener<Void,Void> listener) {
        mNodeDataProvider.setNodeFilter(null);
        // All sessions; the unread and starred pages go through loadMoreFilterSession.
        mNodeDataProvider.loadMoreSession(listener, false, false, null);
    }

    public void loadMoreUnreadSession(final GetResultListener<Void,Void> listener) {
        mNodeDataProvider.setNodeFilter(null);
        // The unread flag is true and the starred flag false, with no mark type.
        mNodeDataProvider.loadMoreFilterSession(listener, true, false, null);
    }

    public void loadMoreStaredSession(final GetResultListener<Void,Void> listener, String markType) {
        mNodeDataProvider.setNodeFilter(null);
        // Starred flag set and markType passed on, so the inner provider can restrict the page to
        // that mark.
        mNodeDataProvider.loadMoreFilterSession(listener, false, true, markType);
    }

    /**
     * 加载更多内容
     */
    public void loadMore(final GetResultListener<List<Code>/*session code*/,Void> listener) {
        // Adapts the caller's listener; the cursor handed on to the caller is always null.
        mNodeDataProvider.loadMore(new GetResultCacheListener<List<Code>, Void>() {

            @Override
            public void onCache(List<Code> data,Void cursor) {
                // Cache hits reach the caller only when its listener also implements
                // GetResultCacheListener; a plain GetResultListener sees just success or error.
                if (listener instanceof GetResultCacheListener) {
                    ((GetResultCacheListener<List<Code>, Void>) listener).onCache(convertCode(data),null);
                }
            }

            @Override
            public void onSuccess(List<Code> data, Void cursor) {
                if (listener != null) {
                    listener.onSuccess(convertCode(data),null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Void cursor) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage, cursor);
                }
            }

            // Returns the input list unchanged; a null list stays null.
            private List<Code> convertCode(List<Code> inputList) {
                List<Code> cacheList=null;
                if(null==inputList){
                    return null;
                }
                cacheList=inputList;
                return cacheList;
            }
        },false,null);
    }

    public void makeAllUnreadSessonsToReadStatus(final GetResultListener<List<Code>,Void> listener) {
       // A null session code is passed on to the two-argument overload below.
       makeAllUnreadSessonsToReadStatus(null,listener);
    }

    public void makeAllUnreadSessonsToReadStatus(Code sessionCode,final GetResultListener<List<Code>,Void> listener) {
        Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus 方法开始执行");
        // With no inner provider the call returns without invoking the listener, so the caller
        // gets no callback at all.
        if(this.mNodeDataProvider == null){
            return ;
        }
        this.mNodeDataProvider.makeAllUnreadSessonsToReadStatus(sessionCode, new GetResultListener<List<Code>, Void>() {
            @Override
            public void onSuccess(List<Code> data, Void aVoid) {
                Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus onSuccess");
                if(listener != null){
                    listener.onSuccess(data, aVoid);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Void aVoid) {
                Log.e("clearUnReadMsgTag", "makeAllUnreadSessonsToReadStatus onError");
                if(listener != null){
                    listener.onError(errorCode,errorMessage,aVoid);
                }
            }
        });
    }

    public ObservableList<MessageWrapper> getObservableList() {
        return mMessageWrapperList;
    }

    /**
     * The deletation of conversation
     *
     * @param conversation
     */
    public void removeConversions(final List<ConversationDO> conversation,final GetResultListener listener) {
        // One EVENT_DELETE_CONVERSATION task is started per conversation, so n conversations
        // produce n tasks and n session_delete events; a null list throws NullPointerException at
        // the loop.
        for (ConversationDO conversationDO : conversation) {
            //构建Data
            RemindClearData data = new RemindClearData();
            Map<Integer,Object> map=new HashMap<>(1);
            data.setCursorMap(map);
            // Keys 2 and 3 of the cursor map hold -1L and the whole conversation list, not only
            // the current item, so every task receives the full list.
            map.put(2,-1L);
            map.put(3,conversation);
            //构建不同的task抛给树
            Task task = Task.obtain(NodeTaskType.EVENT_DELETE_CONVERSATION,conversationDO.code, data);
            mTreeEngine.execute(task, new TaskObserver<ContentNode>() {
                int count = 0;
                List<ContentNode> contentNodes=new ArrayList<>();

                @Override
                public void onData(ContentNode data, DataInfo dataInfo) {
                    if (data != null) {
                        List<ContentNode> list = new ArrayList<>();
                        list.add(data);
                        contentNodes.add(data);
                    }
                }
                @Override
                public void onCompleted() {
                    Event event = new Event<>();
                    event.type = EventType.SessionChangedTypeUpdate.name();
                    event.name = "session_delete";
                    event.content = contentNodes;
                    event.arg1 = "conversation_delete_item";
                    Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object object) {
                    if(listener!=null){
                        listener.onError(errorCode,errorMsg,0);
                    }
                }
            }, CallContext.obtain(mIdentifier));
        }
    }

    /**
     * 获取实际需要删除的会话
     *
     * @param list
     * @return 需要删除的会话在列表中的位置
     */
    private List<Integer> getDeleteConversations(List<ConversationDO> list) {
        List<Integer> deletedList = null;
        if (list != null && !list.isEmpty() && mMessageWrapperList != null && !mMessageWrapperList.isEmpty()) {
            deletedList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ConversationDO conversation = list.get(i);
                for (int j = 0; j < mMessageWrapperList.size(); j++) {
                    MessageWrapper messageWrapper = mMessageWrapperList.get(j);
                    if (messageWrapper != null) {
                        if (messageWrapper.getData() instanceof ConversationDO) {
                            ConversationDO target = (ConversationDO) messageWrapper.getData();
                            if (target != null && !TextUtils.isEmpty(target.entityId) && target.entityId.equals(conversation.entityId)) {
                                deletedList.add(j);
                            }
                        } else if (messageWrapper.getData() instanceof MessageDO) {
                            MessageDO messageDO = (MessageDO) messageWrapper.getData();
                            if (messageDO != null && conversation.code.equals(messageDO.conversationCode)) {
                                deletedList.add(j);
                            }
                        }
                    }
                }
            }
        }
        return deletedList;
    }

    /**
     * The deletation of Message
     *
     * @param codes
     */
    public void remove(List<Code> codes) {
        final CallContext callContext=CallContext.obtain(mIdentifier);
        final List<Message> deleteMessages=new ArrayList<>();
        for (Code code : codes) {
            for (int i = 0; i < mMessageWrapperList.size(); i++) {
                MessageWrapper wrapper = mMessageWrapperList.get(i);
                // Only Message-type wrappers whose data is a MessageDO can match; conversation
                // rows are skipped even if their code matches.
                if(null!=wrapper&&wrapper.getMessageType()==MessageType.Message&&wrapper.getData() instanceof MessageDO){
                    MessageDO messageDO= (MessageDO) wrapper.getData();
                    // Stops at the first wrapper with this code; a code found nowhere is ignored,
                    // and a code given twice adds the same message twice.
                    if(code.equals(wrapper.getWrapperCode())){
                        deleteMessages.add(MessageConverter.convertMessageDOToMessage(messageDO,callContext));
                        break;
                    }
                }
            }
        }
        // The node code returned here is not used; the REMOVE task below always targets the root
        // node.
        mNodeDataProvider.getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(Code data, Void aVoid) {
                EventNodeData nodeData = new EventNodeData();
                nodeData.setType(NodeConstant.TYPE_MESSAGE);
                nodeData.setContentList(deleteMessages);
                Task task = Task.obtain(NodeTaskType.REMOVE, NodeConstant.ROOT_NODE_CODE, nodeData);
                Module.getInstance().get(TreeEngine.class,mIdentifier).execute(task, new TaskObserver<Object>() {

                    @Override
                    public void onData(Object data, DataInfo dataInfo) {

                    }

                    @Override
                    public void onCompleted() {
                        // The delete event is posted on completion and also on error, so listeners
                        // see the messages as removed whatever the tree outcome.
                        postDeleteMessageEvent(deleteMessages);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object object) {
                        postDeleteMessageEvent(deleteMessages);
                    }
                },callContext);
            }

            @Override
            public void onError(String code, String message, Void o) {
                // Failing to get the node code throws only in debug builds; in release builds
                // nothing is removed and no event is posted.
                if(Env.isDebug()){
                    throw new IllegalStateException(code+": "+message);
                }
            }
        });
    }

    /**
     * Only one listener is held; each call to setEventListener replaces the previous one.
     */
    private EventListener mEventListener;

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public void enter() {

    }

    public void leave() {

    }


    @Override
    public void onEvent(Event<?> event) {


        if (TextUtils.equals(event.type, EventType.NodeChangedTypeUpdate.name())
                ||TextUtils.equals(event.type,EventType.SessionPreLoadType.name())) {
            handleNodeChangedUpdate(event);
        }
    }

    private void handleNodeChangedUpdate(Event<?> event) {
        // Assumes the event content is a ContentNode list; null or empty content produces no
        // forwarded event.
        List<ContentNode> nodeList = (List<ContentNode>) event.content;
        if (nodeList == null || nodeList.isEmpty()) {
            return;
        }
        // Converts the nodes to wrappers and re-emits them under the original event type and name,
        // so the listener can still tell an update from a preload.
        List<MessageWrapper> wrapperList =
                MessageWrapperConverter.convert(nodeList, CallContext.obtain(mIdentifier));
        Event<List<MessageWrapper>> convertEvent = Event.obtain(event.type, event.name, wrapperList);

        if (mEventListener != null) {
            mEventListener.onEvent(convertEvent);
        }
    }

    @Override
    public List<ContentNode> getDataList() {
        // Reads from the inner provider, so it returns nodes rather than the wrappers in
        // getObservableList.
        return mNodeDataProvider.getDataList();
    }

    @Override
    public void notifyDataSetChanged(List<ContentNode> nodes) {
        mNodeDataProvider.notifyDataSetChanged(nodes);
    }
    /**
     * 一次性请求删除消息
     *
     * @param messageList
     */
    private void postDeleteMessageEvent(final List<Message> messageList) {
        Event event = new Event();
        event.type = EventType.MessageChangedTypeUpdate.name();
        event.name = "message_delete";
        event.content = ContentNodeBuilder.assembleMessageList(messageList);
        Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
    }
    private Code getCurrentNodeId(Code inputCode){
        return inputCode;
    }

}
