package com.taobao.message.ripple.datasource.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the given messages over their stored rows (found by message id or client code); messages
 * with no stored row are not added. Then saves their segments unless inboxState is 3.
 */
public class UpdateMessageAction {
    private MessageDaoWrapper messageDao;
    private MixInboxHelper mixInboxHelper;

    public UpdateMessageAction(MessageDaoWrapper messageDao, MixInboxHelper mixInboxHelper) {
        this.messageDao = messageDao;
        this.mixInboxHelper = mixInboxHelper;
    }

    public boolean action(List<Message> messages, int inboxState, CallContext callContext) {
        List<MessageModel> models = new ArrayList<>();
        for (Message message : messages) {
            MessageModel model = MessageUtils.parseMessageDoToMessageModel(message);
            // The changed columns travel in the store map, which the DAO copies onto the stored row.
            Map<String, Object> storeMap = new HashMap<>();
            storeMap.put("status", model.getStatus());
            storeMap.put("summary", model.getSummary());
            storeMap.put("body", model.getBody());
            storeMap.put("ext", model.getExt());
            storeMap.put("templateType", model.getTemplateType());
            storeMap.put("desc", model.getDesc());
            storeMap.put("localData", model.getLocalData());
            storeMap.put("serverTime", model.getServerTime());
            storeMap.put("modifyTime", model.getModifyTime());
            model.setStoreSenseableMap(storeMap);
            models.add(model);
        }
        boolean re = messageDao.update(models, callContext);
        if (re && 3 != inboxState) {
            re = mixInboxHelper.saveMessageSegment(messages, inboxState, callContext);
        }
        return re;
    }
}
