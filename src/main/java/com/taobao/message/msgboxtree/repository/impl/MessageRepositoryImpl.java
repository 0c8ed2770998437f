/*
 * Forwards message storage, lookup, send and delete to the MessageDatasource that
 * DataSourceManager holds for this identifier, fetching it again on every call. Only sendMessage
 * and deleteMessages build a CallContext; the other calls pass null as their last argument.
 */
package com.taobao.message.msgboxtree.repository.impl;

import androidx.annotation.NonNull;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.udm.DirectionEnum;

import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {

    private String mIdentifier;

    public MessageRepositoryImpl(String identifier){
        mIdentifier = identifier;
    }

    @Override
    public List<Message> save(List<Message> messageModel,int type) {
        // Null input returns null, not an empty list, without touching the datasource.
        if(messageModel == null){
            return null;
        }
        return DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier).addMessages(messageModel,type,null);
    }

    @Override
    public MessageQueryResult getMessageList(Code code, long startTime, FetchType fetchDirect, int count) {
        // The query anchor is a bare Message carrying only the send time. For example, startTime
        // 1000 with FetchTypeNew asks for up to count messages in the NEW direction from send time
        // 1000.
        Message message = new Message();
        message.setSendTime(startTime);
        // Only FetchTypeNew selects NEW. Any other value, null included, falls to OLD, because
        // equals is called on the constant rather than on the argument.
        return DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier).getMessages(code, message, FetchType.FetchTypeNew.equals(fetchDirect)? DirectionEnum.NEW:DirectionEnum.OLD, count,null);
    }

    @Override
    public List<Message> getMessageList(@NonNull List<Code> codeList) {
        return DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier).getMessagesWithCodeList(codeList,null);
    }

    @Override
    public void sendMessage(List<Message> messageList, int sendStatus,GetResultListener<List<Message>, Object> callback) {
        // A new context is obtained per call rather than stored on the instance.
        CallContext ctx = CallContext.obtain(mIdentifier);
        DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier).sendRippleMessage(messageList,sendStatus,callback,ctx);
    }

    @Override
    public boolean deleteMessages(List<Code> codeList) {
        CallContext ctx = CallContext.obtain(mIdentifier);
        return DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier).deleteMessagesByCodeList(codeList, ctx);
    }
}
