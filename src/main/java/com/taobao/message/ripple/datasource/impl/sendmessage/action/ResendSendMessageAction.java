/*
 * Handles resending messages that are already stored. It looks up the stored rows by client code,
 * sets them to status 11 and rebuilds the messages from them. After the hooks run, it rewrites
 * those rows in place, keeping each row's id and creation time. A failed lookup or write stops the
 * send through the base action's early returns.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage.action;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.udm.condition.AbsConditionSet;
import com.taobao.message.ripple.udm.condition.OperatorCondition;
import com.taobao.message.ripple.udm.condition.OperatorEnum;
import com.taobao.message.ripple.udm.condition.OrCondition;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重发消息的逻辑
 */
public class ResendSendMessageAction extends AbsSendMessageAction{

    /**
     * Stored rows from each prepareMessage call, keyed by client code; saveLocalData reads id,
     * create time and status from here. This map is separate from the base class's private index
     * of the same name.
     */
    private Map<String,MessageModel> messageModelIndex = new HashMap<>();

    private List<MessageModel> localMessageModels;

    private MessageDatasource messageDatasource;


    public ResendSendMessageAction(MessageDaoWrapper messageDao, MessageDatasource messageDatasource) {
        super(messageDao);
        this.messageDatasource = messageDatasource;
    }

    /**
     * 准备待发送消息
     * @param message 待发送的消息
     * @param listener 回调
     * @param callContext 上下文环境
     */
    protected List<Message> prepareMessage(List<Message> message, GetResultListener<List<Message>, Object> listener, CallContext callContext){

        List<Code> codes = new ArrayList<>();
        for(Message msg : message){
            codes.add(msg.getMessageCode());
        }
        localMessageModels = queryMessage(codes, callContext);
        // Null means some message had no client code. The listener gets error -1, and returning
        // null makes the base action stop.
        if (localMessageModels == null) {
            if (listener != null) {
                listener.onError("-1", "message reSend Error", callContext);
            }
            return null;
        }

        for (MessageModel localMessageModel : localMessageModels) {
            // Status 11 is set on the indexed rows, so saveLocalData copies it onto the rows it
            // writes.
            localMessageModel.setStatus(11);
            messageModelIndex.put(localMessageModel.getClientCode(), localMessageModel);
        }

        return MessageUtils.listParseMessageModelToMessageDo(localMessageModels);

    }

    /**
     * 沿用本地已存消息的id、createTime和状态后重新存库
     */
    protected List<MessageModel> saveLocalData(List<Message> sendMessage, GetResultListener<List<Message>, Object> listener, CallContext callContext) {
        List<MessageModel> tempList = MessageUtils.listParseMessageDoToMessageModel(sendMessage);
        for (MessageModel messageModel : tempList) {
            // Messages are matched back to stored rows by client code. One whose code was not
            // looked up throws in debug builds; otherwise it is written without a copied id,
            // create time or status.
            MessageModel tempModel = messageModelIndex.get(messageModel.getClientCode());
            if (tempModel == null) {
                if(Env.isDebug()){
                    throw new IllegalStateException("messageModelIndex not exist = " + messageModel.getClientCode());
                }
                continue;
            }
            messageModel.setId(tempModel.getId());
            messageModel.setCreateTime(tempModel.getCreateTime());
            messageModel.setStatus(tempModel.getStatus());
        }

        // A failed replace returns null, which makes the base action stop before any remote send.
        return messageDao.replaceBatch(tempList, callContext) ? tempList : null;
    }

    private List<MessageModel> queryMessage(List<Code> codes, CallContext callContext) {
        AbsConditionSet conditionSet = new OrCondition() ;
        for (Code code : codes) {
            String clientCode = MessageCodeConverter.getClientId(code);
            // One empty client code aborts the whole lookup with null.
            if (TextUtils.isEmpty(clientCode)) {
                return null;
            }
            conditionSet.addCondition(new OperatorCondition(MessageModelDao.Properties.ClientCode, OperatorEnum.EQUAL, clientCode));
        }
        List<MessageModel> messageModels = messageDao.queryByCondition(conditionSet, -1, callContext);
        // The row count must equal the number of codes: for three codes and two stored rows the
        // method throws, and the exception leaves action uncaught. A null or empty result also
        // throws, and two messages that share a client code yield fewer rows than codes.
        if (messageModels != null && !messageModels.isEmpty() && messageModels.size() == codes.size()) {
            return messageModels;
        }
        throw new IllegalStateException("messageModels = " + messageModels + "; code = " + codes);

    }
}
