/*
 * Declares the storage contract for chat messages. It covers paged reads of a session's messages,
 * counted from a starting message in a given direction, plus lookups by code list, adds, replaces,
 * field-level updates and deletes. Most operations come in two forms: one returns its result
 * directly, the other delivers it through a GetResultListener. Every call carries a CallContext,
 * and extending EventChannelSupport makes each implementation an event channel too.
 */
package com.taobao.message.ripple.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.udm.DirectionEnum;

import java.util.List;

public interface MessageDatasource extends EventChannelSupport {

    //1分页查询，2写入消息并更新session
    MessageQueryResult getMessages(Code sessionCode, Message fromMessage, DirectionEnum directionEnum, int count, CallContext context);

    /**
     * Listener form of the paged read above; the MessageQueryResult is handed to the listener
     * instead of being returned.
     */
    void getMessages(Code sessionCode, Message fromMessage, DirectionEnum directionEnum, int count, GetResultListener<MessageQueryResult,Object> listener, CallContext context);

    /**
     * Reports only success; the overload below returns a message list and takes no updateSession
     * flag.
     */
    boolean addMessages(List<Message> messageList, boolean updateSession , int updateCount, CallContext context);

    List<Message> addMessages(List<Message> messageList, int updateCount, CallContext context);

    boolean replaceMessages(List<Message> messageList, CallContext context);

    boolean deleteMessagesByCodeList(List<Code> codeList, CallContext context);

    List<Message> getMessagesWithCodeList(List<Code> codeList, CallContext context);

    void getMessagesWithCodeList(List<Code> codeList, GetResultListener<List<Message>,Object> listener, CallContext context);

    /**
     * Takes whole Message objects, whereas updateMessages takes per-field change records.
     */
    boolean updateMessageItems(List<Message> messageList, CallContext context);

    /**
     * Each ChangedRecoder names one entry and the field values to change on it.
     */
    boolean updateMessages(List<ChangedRecoder> updateItemMap, CallContext context);

    void updateMessages(List<ChangedRecoder> updateItemMap, GetResultListener listener, CallContext context);

    void addMessages(List<Message> messageList, boolean updateSession, int updateCount, GetResultListener<List<Message>,Object> listener, CallContext context);

    void getUnReadMessageByCode(Code code,GetResultListener<List<Message>, Object> listener,CallContext context);

    /**
     * The annotations require non-null messages and context, while the listener may be null.
     */
    void sendRippleMessage(@NonNull List<Message> messages, int updateCount, @Nullable GetResultListener<List<Message>, Object> listener, @NonNull CallContext context);
}
