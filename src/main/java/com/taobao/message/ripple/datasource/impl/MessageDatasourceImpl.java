/*
 * Stores and reads chat messages for one identifier through a MessageDaoWrapper and a
 * MixInboxHelper. Its query methods take the read side of one read/write lock, and its update,
 * replace and add methods take the write side. The callback forms of getMessages,
 * getMessagesWithCodeList, updateMessages and the five-argument addMessages hand their synchronous
 * counterparts to Coordinator.doBackGroundTask and turn the outcome into onSuccess or onError with
 * code "-1". Query paths drop rows whose status is 1, pass the rows through the IGetMessageCheck
 * list in order, and convert MessageModel rows into Message objects. Deletion is only a status
 * change routed through updateMessages, and a separate synchronized listener list receives events
 * given to postEvent.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.datasource.impl.sendmessage.action.NormalSendMessageAction;
import com.taobao.message.ripple.datasource.impl.sendmessage.action.ResendSendMessageAction;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.ripple.udm.DirectionEnum;
import com.taobao.message.ripple.udm.condition.AndCondition;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.OperatorCondition;
import com.taobao.message.ripple.udm.condition.OperatorEnum;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageDatasourceImpl implements MessageDatasource {
    private final static String TAG = "MessageDatasourceImpl";
    /**
     * Passed to both the DAO wrapper and the inbox helper, so all storage this instance touches is
     * built for this one identifier.
     */
    private String mIdentifier;
    private MessageDaoWrapper messageDao;
    private MixInboxHelper mixInboxHelper;
    /**
     * Applied in list order to every MessageModel list read by the query methods; each check
     * receives the previous check's output, and the last output is what gets converted.
     */
    private List<IGetMessageCheck> mGetMessageCheckList;

    /**
     * Reads hold the read side and may run together, while updateMessages, replaceMessages,
     * addMessages and updateMessageItems hold the write side and exclude all other holders. A
     * ReentrantReadWriteLock cannot upgrade a held read lock to a write lock, so a method holding
     * the read side must not call a write method.
     */
    private ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    /**
     * Guarded by this object's monitor rather than by the read/write lock; see addEventListener
     * and postEvent.
     */
    private List<EventListener> messageEventListenerList = new ArrayList<EventListener>();

    public MessageDatasourceImpl(String identifier) {
        mIdentifier = identifier;
        messageDao = new MessageDaoWrapper(mIdentifier);
        mixInboxHelper = new MixInboxHelper(mIdentifier);
        // The status check is built with the same DAO wrapper, so it reads the same storage as the
        // queries it checks.
        mGetMessageCheckList = new ArrayList<>();
        //From the query data-> data checking
        mGetMessageCheckList.add(new GetMessageSendingStatusCheck(messageDao));
    }

    /*
     *具体时间点，往前 or 往后获取
     */
    @Override
    public void getMessages(final Code sessionCodeList, final Message cursor, final DirectionEnum direction, final int pageSize, final GetResultListener<MessageQueryResult, Object> listener, final CallContext callContext) {
        // A null or empty message list in the result is reported through onError rather than as an
        // empty success.
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                MessageQueryResult result = getMessages(sessionCodeList, cursor, direction, pageSize, callContext);
                List<Message> list = result.getMessages();
                if (listener != null) {
                    if (list != null && list.size() > 0) {
                        listener.onSuccess(result, callContext);
                    } else {
                        listener.onError("-1", "数据为空", callContext);
                    }
                }
            }
        });
    }

    @Override
    public MessageQueryResult getMessages(Code sessionCodeList, Message cursor, DirectionEnum direction, int pageSize, CallContext callContext) {
        // Conversion and segment selection stay inside the read lock as well, and the finally
        // block releases it even if the DAO or a check throws.
        lockRead();
        try {
            String targetId = SessionCodeConverter.getSessionId(sessionCodeList);
            MessageModel messageModel = new MessageModel();
            messageModel.setSessionId(targetId);
            // The cursor must be non-null: its send time anchors this query and is also handed to
            // the segment selection below.
            messageModel.setQueryTime(cursor.getSendTime());

            //Skip deleted messages
            OperatorCondition operatorCondition = new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.NOT_EQUAL, 1);
            boolean isNew = false;
            // A send time of -1 forces isNew to false whatever direction is given; for example
            // sendTime -1 with DirectionEnum.NEW queries with isNew false, while sendTime 5000
            // with NEW queries with isNew true.
            if(cursor.getSendTime() == -1) {
                isNew = false;
            } else {
                isNew = direction.equals(DirectionEnum.NEW);
            }
            // At most pageSize rows for the session, anchored at the cursor time, with the
            // status-not-1 filter applied.
            List<MessageModel> models = messageDao.query(messageModel, pageSize, isNew, null, operatorCondition, callContext);
            for (IGetMessageCheck check : mGetMessageCheckList) {
                models = check.check(models, callContext);
            }
            List<Message> messages = MessageUtils.listParseMessageModelToMessageDo(models);
            // Callers receive the MessageQueryResult built by the inbox helper from the converted
            // list, the session id and the cursor time, not the raw list.
            return mixInboxHelper.selectMessageInSegment(targetId, cursor.getSendTime(), messages, callContext);
        } finally {
            unlockRead();
        }
    }

    @Override
    public void getMessagesWithCodeList(final List<Code> idList, final GetResultListener<List<Message>, Object> listener, final CallContext callContext) {
        // A null or empty idList makes the synchronous call return null, which also ends in
        // onError here.
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                List<Message> list = getMessagesWithCodeList(idList, callContext);
                if (listener != null) {
                    if (list != null && list.size() > 0) {
                        listener.onSuccess(list, callContext);
                    } else {
                        listener.onError("-1", "数据为空", callContext);
                    }
                }
            }
        });
    }

    @Override
    public List<Message> getMessagesWithCodeList(List<Code> idList, CallContext callContext) {
        // A null or empty idList returns null, not an empty list, without taking the lock or
        // querying.
        if (idList != null && idList.size() > 0) {
            lockRead();
            try {
                // A row must both have a status other than 1 and match one of the given codes.
                Condition condition = new AndCondition();
                ((AndCondition) condition).addCondition(new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.NOT_EQUAL, 1), MessageCodeConditionBuilder.buildByCodeList(idList));

                //In the case of query by message ID, the limitation of the query count is removed
                List<MessageModel> models = messageDao.queryByCondition(condition, -1, callContext);
                for (IGetMessageCheck check : mGetMessageCheckList) {
                    models = check.check(models, callContext);
                }
                List<Message> results = MessageUtils.listParseMessageModelToMessageDo(models);
                return results;
            } finally {
                unlockRead();
            }
        }
        return null;
    }

    @Override
    public void updateMessages(final List<ChangedRecoder> changedList, final GetResultListener listener, final CallContext callContext) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                final boolean result = updateMessages(changedList, callContext);
                if (result) {
                    if (listener != null) {
                        listener.onSuccess(true, callContext);
                    }
                } else {
                    if (listener != null) {
                        listener.onError("-1", "更新失败", callContext);
                    }
                }
            }
        });
    }

    @Override
    public boolean updateMessages(List<ChangedRecoder> changedList, CallContext callContext) {
        // The write lock covers the whole conversion as well as the DAO update.
        lockWrite();
        try {
            List<MessageModel> changedModels = new ArrayList<MessageModel>();
            //Convert to MessageModel
            for (ChangedRecoder item : changedList) {
                // The ternaries keep getEntryCode from being called on a null item; such items are
                // skipped just below.
                String targetId = item == null ? null : MessageCodeConverter.getMessageId(item.getEntryCode());
                String clientId = item == null ? null : MessageCodeConverter.getClientId(item.getEntryCode());
                // An item needs a server message id or a client id, since one of them is what
                // identifies its row.
                if (item == null || (TextUtils.isEmpty(targetId) && TextUtils.isEmpty(clientId))) {
                    continue;
                }
                // The recorder's changed map is put last, so a key it shares with the fixed
                // entries overrides them; deleteMessagesByCodeList sends only status 1, which
                // lands beside messageId, clientCode, serverTime and modifyTime.
                Map<String, Object> storeMap = new HashMap<>();
                if (item.getDbId() != null) {
                    storeMap.put("id", item.getDbId());
                }
                storeMap.put("messageId", targetId);
                storeMap.put("clientCode", clientId);
                // serverTime takes the recorder's changed time, while modifyTime always takes the
                // current time.
                storeMap.put("serverTime", item.getChangedTime());
                storeMap.put("modifyTime", TimeStamp.getCurrentTimeStamp());
                storeMap.putAll(item.getChangedMap());
                MessageModel model = new MessageModel();
                // Identity fields go on the model only when present, whereas the store map above
                // carries messageId and clientCode even when they are empty.
                if (item.getDbId() != null) {
                    model.setId(item.getDbId());
                }
                if (!TextUtils.isEmpty(targetId)) {
                    model.setMessageId(targetId);
                }
                if (!TextUtils.isEmpty(clientId)) {
                    model.setClientCode(clientId);
                }
                model.setStoreSenseableMap(storeMap);
                changedModels.add(model);
            }
            // If every item was skipped, an empty list still goes to the DAO and its result is
            // returned as is.
            return messageDao.update(changedModels, callContext);
        } finally {
            unlockWrite();
        }
    }

    @Override
    public boolean replaceMessages(List<Message> replaceMessages, CallContext callContext) {
        lockWrite();
        try{
            // Passing inboxState 3 makes ReplaceMessagesAction skip saveMessageSegment, so
            // replacing touches only message rows.
            return new ReplaceMessagesAction(messageDao, mixInboxHelper).action(replaceMessages, 3, callContext);
        } finally {
            unlockWrite();
        }
    }

    @Override
    public List<Message> addMessages(List<Message> messages, int status, CallContext callContext) {
        lockWrite();
        try {
            // The boolean from action is ignored; the returned list is built before any write, so
            // it comes back whether or not the batch calls succeed.
            ReplaceMessagesAction action = new ReplaceMessagesAction(messageDao, mixInboxHelper);
            action.action(messages, status, callContext);
            return action.getResultMessages();
        } finally {
            unlockWrite();
        }
    }

    @Override
    public boolean updateMessageItems(List<Message> messages, CallContext callContext) {
        // A null or empty list returns false without taking the write lock.
        if(messages != null && !messages.isEmpty()) {
            lockWrite();
            try {
                return new UpdateMessageAction(messageDao, mixInboxHelper).action(messages, 1, callContext);
            } finally {
                unlockWrite();
            }
        }
        return false;
    }

    @Override
    public void addMessages(final List<Message> messages, final boolean isRemoteReturn, final int inboxState, final GetResultListener<List<Message>, Object> getLocalMessageListResult, final CallContext callContext) {
        // On success the listener gets the input list itself, not rows read back from storage.
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                boolean result = addMessages(messages, isRemoteReturn, inboxState, callContext);
                if(result) {
                    if(getLocalMessageListResult != null) {
                        getLocalMessageListResult.onSuccess(messages, callContext);
                    }
                } else {
                    if(getLocalMessageListResult != null) {
                        getLocalMessageListResult.onError("-1", "批量新增消息失败", callContext);
                    }
                }
            }
        });
    }

    @Override
    public boolean addMessages(List<Message> messages, boolean isRemoteReturn, int inboxState, CallContext callContext) {
        lockWrite();
        try {
            // Local messages are inserted as a plain batch and the segment is saved only if that
            // insert succeeded; remote-returned messages take the merge path, where stored rows
            // are updated and unmatched ones inserted.
            if (!isRemoteReturn) {
                boolean result = messageDao.addBatch(MessageUtils.listParseMessageDoToMessageModel(messages), callContext);
                if (result) {
                    result = mixInboxHelper.saveMessageSegment(messages, inboxState, callContext);
                }
                return result;
            } else {
                return new ReplaceMessagesAction(messageDao, mixInboxHelper).action(messages, inboxState, callContext);
            }
        } finally {
            unlockWrite();
        }
    }

    @Override
    public void sendRippleMessage(@NonNull List<Message> messages, int resendFlag, @Nullable GetResultListener<List<Message>, Object> listener, @NonNull CallContext callContext) {
        // A resendFlag of 1 selects the resend action, which also receives this datasource; any
        // other value sends normally. Neither path takes the read/write lock here.
        if (resendFlag == 1) {
            new ResendSendMessageAction(messageDao, this).action(messages, listener, callContext);
        } else {
            new NormalSendMessageAction(messageDao).action(messages, listener, callContext);
        }
    }

    @Override
    public boolean deleteMessagesByCodeList(List<Code> codeList, CallContext callContext) {
        // Each code becomes a recorder with status 1 and the current time, and updateMessages
        // writes them under the write lock; a null or empty list returns false without writing.
        if (codeList != null && !codeList.isEmpty()) {
            List<ChangedRecoder> list = new ArrayList<>();
            for (Code code : codeList) {
                ChangedRecoder item = new ChangedRecoder();
                item.setEntryCode(code);
                item.setChangedTime(TimeStamp.getCurrentTimeStamp());
                Map<String, Object> storeMap = new HashMap<>();
                storeMap.put("status", 1);
                item.setChangedMap(storeMap);
                list.add(item);
            }
            return updateMessages(list, callContext);
        }
        return false;
    }

    @Override
    public void getUnReadMessageByCode(Code sessionCode, GetResultListener<List<Message>, Object> getResultListener, CallContext callContext) {
        // Unlike getMessages, this runs on the caller's thread; a code reporting isNull gets
        // onError at once and no query runs.
        if (sessionCode.isNull()) {
            if (getResultListener != null) {
                getResultListener.onError("-1", "sessionCode 为空", callContext);
            }
            return;
        }
        List<Message> list = getUnReadMessageWithCodeList(sessionCode, callContext);
        if (getResultListener != null) {
            if (list != null && list.size() > 0) {
                getResultListener.onSuccess(list, callContext);
            } else {
                getResultListener.onError("-1", "数据为空", callContext);
            }
        }
    }

    /**
     * Reads the session's unread rows, excluding status 1, runs them through the checks and
     * converts them, all under the read lock.
     */
    private List<Message> getUnReadMessageWithCodeList(Code sessionCode, CallContext callContext) {
        lockRead();
        try {
            List<MessageModel> messages;
            String targetId = SessionCodeConverter.getSessionId(sessionCode);
            MessageModel messageModel = new MessageModel();
            messageModel.setSessionId(targetId);
            OperatorCondition operatorCondition = new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.NOT_EQUAL, 1);
            messages = messageDao.queryUnReadMessageList(messageModel, operatorCondition, callContext);
            for (IGetMessageCheck check : mGetMessageCheckList) {
                messages = check.check(messages, callContext);
            }
            return MessageUtils.listParseMessageModelToMessageDo(messages);
        } finally {
            unlockRead();
        }
    }

    @Override
    public void addEventListener(EventListener listener) {
        // Changes to the listener list and postEvent's iteration share this monitor, so the list
        // cannot change while another thread is iterating it.
        synchronized (this) {
            messageEventListenerList.add(listener);
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        synchronized (this) {
            messageEventListenerList.remove(listener);
        }
    }

    @Override
    public void postEvent(Event event) {
        // Listeners are called in registration order on the posting thread with the monitor held,
        // so another thread adding or removing a listener waits until every listener has been
        // notified.
        synchronized (this) {
            Iterator<EventListener> it = messageEventListenerList.iterator();
            while (it.hasNext()) {
                EventListener listener = it.next();
                listener.onEvent(event);
            }
        }
    }

    /**
     * Each lock helper below is paired with its unlock helper in a finally block by the methods
     * above.
     */
    private void lockRead() {
        mReadWriteLock.readLock().lock();
    }

    private void unlockRead() {
        mReadWriteLock.readLock().unlock();
    }

    private void lockWrite() {
        mReadWriteLock.writeLock().lock();
    }

    private void unlockWrite() {
        mReadWriteLock.writeLock().unlock();
    }
}
