/*
 * Post-processes a loaded message list. Any message with status 11 or 12 whose send time is more
 * than five minutes old is switched to status 13 in place. The changed models are then written
 * back in one batch, and the same list object is returned.
 */
package com.taobao.message.ripple.datasource.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;

import java.util.ArrayList;
import java.util.List;

public class GetMessageSendingStatusCheck implements IGetMessageCheck {

    /**
     * 300,000 ms; the current time is read again for each message, and a message exactly five
     * minutes old is left unchanged because the comparison is strict.
     */
    private static final int TIME_INTERVAL = 5 * 60 * 1000;
    private MessageDaoWrapper mWrapper;

    public GetMessageSendingStatusCheck(MessageDaoWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public List<MessageModel> check(List<MessageModel> list, CallContext context) {
        if (list == null || list.isEmpty()) {
            return list;
        }

        // messages stuck in status 11/12 longer than the interval are marked as 13
        List<MessageModel> updateList = new ArrayList<MessageModel>();
        for (MessageModel messageModel : list) {
            if ((messageModel.getStatus() == 12 || messageModel.getStatus() == 11)
                    && (TimeStamp.getCurrentTimeStamp() - messageModel.getSendTime()) > TIME_INTERVAL) {
                messageModel.setStatus(13);
                updateList.add(messageModel);
            }
        }
        if (!updateList.isEmpty()) {
            mWrapper.replaceBatch(updateList, context);
        }
        return list;
    }
}
