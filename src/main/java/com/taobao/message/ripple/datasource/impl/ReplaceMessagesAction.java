/*
 * Writes a batch of messages by merging them into stored rows. It fetches the stored rows for all
 * message codes in one query and matches each incoming message against them, then either inserts
 * it, merges it with the one matching row, or leaves it out. Inserts run first and merged
 * replacements only if the inserts succeeded; the inbox segment is saved last unless inboxState is
 * 3. The message that ends up representing each input is collected for getResultMessages.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplaceMessagesAction {
    private MixInboxHelper mixInboxHelper;
    private MessageDaoWrapper messageDao;
    /**
     * Never cleared, so it would build up across calls on one instance; the datasource creates a
     * fresh instance for each call.
     */
    private List<Message> resultMessages = new ArrayList<>();

    public ReplaceMessagesAction(MessageDaoWrapper messageDao, MixInboxHelper mixInboxHelper) {
        this.messageDao = messageDao;
        this.mixInboxHelper = mixInboxHelper;
    }

    public boolean action(List<Message> replaceMessages, int inboxState, CallContext callContext) {
        boolean re = true;
        if(replaceMessages != null && !replaceMessages.isEmpty()) {
            Condition condition = MessageCodeConditionBuilder.buildByMessageList(replaceMessages);
            // A count of -1 is passed, as in the datasource's query by codes.
            List<MessageModel> existModels = messageDao.queryByCondition(condition, -1, callContext);
            List<MessageModel> addModels = new ArrayList<>();
            List<MessageModel> updateModels = new ArrayList<>();
            for (Message message : replaceMessages) {
                // Each message is matched against the single fetched list rather than queried one
                // by one.
                List<MessageModel> models = getExistMessageModels(existModels, message.getMessageCode());
                if(models.isEmpty()) {
                    MessageModel model = MessageUtils.parseMessageDoToMessageModel(message);
                    addModels.add(model);
                    resultMessages.add(MessageUtils.parseMessageModelToMessageDo(model));
                } else if(models.size() == 1) {
                    //Deleted messages are not overwritten
                    if(models.get(0).getStatus() != 1) {
                        MessageModel newModel = MessageUtils.parseMessageDoToMessageModel(message);
                        // messageMerge combines the stored row with the incoming one; the merged
                        // model is both written and returned. A match whose status is 1 adds
                        // nothing to either list or to the results.
                        MessageModel mergeModal = MessageUtils.messageMerge(models.get(0), newModel);
                        updateModels.add(mergeModal);
                        resultMessages.add(MessageUtils.parseMessageModelToMessageDo(mergeModal));
                    }
                } else {
                    // With two or more matches the incoming message is returned unchanged and
                    // nothing is written for it; debug builds throw instead.
                    resultMessages.add(message);
                    if(Env.isDebug()) {
                        throw new IllegalStateException("ReplaceMessagesAction.action results => " + models.toString());
                    }
                }
            }

            // A failed insert leaves re false, which skips both the replacements and the segment
            // save.
            if (!addModels.isEmpty()) {
                re = messageDao.addBatch(addModels, callContext);
            }
            if (!updateModels.isEmpty() && re) {
                re = messageDao.replaceBatch(updateModels, callContext);
            }
            // The segment save receives the whole input list, including messages that matched
            // deleted rows or several rows.
            if(re && 3 != inboxState) {
                re = mixInboxHelper.saveMessageSegment(replaceMessages, inboxState, callContext);
            }
        }
        // A null or empty input returns true without touching storage.
        return re;
    }

    public List<Message> getResultMessages() {
        return resultMessages;
    }

    /**
     * A row matches on an equal non-empty message id, or on an equal non-empty client code when
     * its status is not 0; for example, input client code "c1" with no message id does not match a
     * stored "c1" row of status 0, so it is inserted as new.
     */
    private List<MessageModel> getExistMessageModels(List<MessageModel> models, Code code) {
        List<MessageModel> filterModels = new ArrayList<>();
        if(models == null || code == null) {
            return filterModels;
        }
        String targetId = MessageCodeConverter.getMessageId(code);
        String clientCode = MessageCodeConverter.getClientId(code);
        if(TextUtils.isEmpty(targetId) && TextUtils.isEmpty(clientCode)) {
            return filterModels;
        }
        for (MessageModel model : models) {
            if((!TextUtils.isEmpty(targetId) && TextUtils.equals(targetId, model.getMessageId())) ||
                    (!TextUtils.isEmpty(clientCode) && TextUtils.equals(clientCode, model.getClientCode()) && (model.getStatus() != 0))) {
                filterModels.add(model);
            }
        }
        return filterModels;
    }

}
