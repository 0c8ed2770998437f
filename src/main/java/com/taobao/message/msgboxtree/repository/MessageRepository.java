package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;

import java.util.List;

/**
 * 消息仓库
 *
 */
public interface MessageRepository {

    /**
     * save
     *
     * @param messageList      message List
     * @param messageOperation message operation
     */
    public List<Message> save(List<Message> messageList, int messageOperation);

    /**
     * get message list
     *
     * @param msgCodeList message code list
     */
    public List<Message> getMessageList(List<Code> msgCodeList);


    /**
     * delete message
     *
     * @param msgCodeList message code list
     */
    public boolean deleteMessages(List<Code> msgCodeList);


    /**
     * GetMessageList
     *
     * @param sessionId    session id
     * @param startTime    start time
     * @param fetchType    fetch type
     * @param expectedSize expected size
     */
    public MessageQueryResult getMessageList(Code sessionId, long startTime, FetchType fetchType, int expectedSize);

    /**
     * 发送消息
     */
    public void sendMessage(List<Message> messageList, int messageOperation, GetResultListener<List<Message>, Object>  getResultListener);

}
