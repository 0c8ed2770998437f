/*
 * Turns message codes into a store query condition: an OR with one sub-condition per usable code.
 * A code with a message id matches on MessageId alone. A code with only a client id matches that
 * ClientCode together with status 11, 12 or 13. Callers can start from messages or from codes
 * directly.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.udm.condition.AbsConditionSet;
import com.taobao.message.ripple.udm.condition.AndCondition;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.OperatorCondition;
import com.taobao.message.ripple.udm.condition.OperatorEnum;
import com.taobao.message.ripple.udm.condition.OrCondition;

import java.util.ArrayList;
import java.util.List;

public class MessageCodeConditionBuilder {

    public static Condition buildByMessageList(@NonNull List<Message> list) {
        List<Code> codeList = new ArrayList<>();
        for (Message message : list) {
            // Messages without a code are dropped before building.
            if (message.getMessageCode() != null) {
                codeList.add(message.getMessageCode());
            }
        }
        return buildByCodeList(codeList);
    }

    public static Condition buildByCodeList(@NonNull List<Code> codeList) {
        Condition msgIdConditionSet = new OrCondition();
        for (Code messageCode : codeList) {
            String msgId = MessageCodeConverter.getMessageId(messageCode);
            String cliCode = MessageCodeConverter.getClientId(messageCode);
            Condition condition = null;
            // Codes yielding neither id add nothing, so condition is never null when it is added
            // below; an empty input gives an OrCondition with no children.
            if (TextUtils.isEmpty(msgId) && TextUtils.isEmpty(cliCode)) {
                continue;
            }
            // The message id wins when both are present, e.g. a code with msgId "a" and one with
            // only client id "c" give OR(MessageId = a, AND(ClientCode = c, OR(Status = 11, 12,
            // 13))).
            if (!TextUtils.isEmpty(msgId)) {
                condition = getMsgIdCondition(msgId);
            } else if (!TextUtils.isEmpty(cliCode)){
                condition = getClientCodeAndStatusCondition(cliCode);
            }
            msgIdConditionSet.addCondition(condition);
        }
        return msgIdConditionSet;

    }

    /**
     * 只取待发送中消息
     */
    private static Condition getClientCodeAndStatusCondition(@NonNull String clientCode) {
        // Both the client-code match and the status alternative must hold.
        Condition clientConditionSet = new AndCondition();
        Condition operatorCondition = new OperatorCondition(MessageModelDao.Properties.ClientCode, OperatorEnum.EQUAL, clientCode);
        AbsConditionSet statusCondition = new OrCondition();
        statusCondition.addCondition(new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.EQUAL, 11),
                new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.EQUAL, 12),
                new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.EQUAL, 13));
        clientConditionSet.addCondition(operatorCondition, statusCondition);
        return clientConditionSet;
    }
    private static Condition getMsgIdCondition(@NonNull String mediaId) {
        return new OperatorCondition(MessageModelDao.Properties.MessageId, OperatorEnum.EQUAL, mediaId);
    }
}
