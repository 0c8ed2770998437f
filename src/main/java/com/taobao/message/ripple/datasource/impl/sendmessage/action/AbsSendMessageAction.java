/*
 * Drives one batch send of chat messages through a fixed sequence. A subclass prepares the
 * messages, the base checks that they share one template type, fills summaries and runs the
 * registered hook before saving; the subclass then saves rows, the hook runs again before sending,
 * and one asynchronous batch request is posted. The response callback matches result items to
 * messages and rows by client id through two shared indexes, updates ids, receivers, times and
 * status, and writes all rows back in one batch. Failures after saving go through
 * handleSendMessageError, which marks the rows status 13 and reports the error.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IWorkThreadResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.message.ripple.RippleMessageSummaryManager;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.impl.sendmessage.ISendMessageHook;
import com.taobao.message.ripple.datasource.impl.sendmessage.RippleMessageSendHookManager;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.listener.LocalGetResultListener;
import com.taobao.message.ripple.network.batchsendmessage.ImMessageBatchSendImMessageRequest;
import com.taobao.message.ripple.network.batchsendmessage.SendImMessageData;
import com.taobao.message.ripple.network.sendmessage.SendIMMessageResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsSendMessageAction {

    /**
     * Error codes passed to listener.onError and the monitor; the DB code is also used when either
     * hook rejects the batch.
     */
    private static final String ERROR_CODE_MTOP = "error_sendMsg_Mtop";
    private static final String ERROR_CODE_DB = "error_sendMsg_DB";
    private static final String ERROR_CODE_SENDMSG = "error_sendMsg";
    /**
     * Subclasses use it in saveLocalData, and the base class writes final row states through
     * replaceBatch.
     */
    protected MessageDaoWrapper messageDao;
    private static final String TAG = "AbsSendMessageAction";

    /**
     * Maps client id to the Message being sent, filled just before a 200 response is parsed so
     * result items can be matched by bizUnique. These synchronized maps are shared by every
     * request that runs through this instance.
     */
    private Map<String, Message> messageIndex;

    /**
     * Keyed by MessageModel clientCode, it holds the same row objects later passed to
     * replaceBatch, so edits made through the index are what get saved.
     */
    private Map<String, MessageModel> messageModelIndex;

    /**
     * Returning null or an empty list makes action return at once with no listener callback of its
     * own, so any error report is left to the subclass.
     */
    protected abstract List<Message> prepareMessage(List<Message> messages, GetResultListener<List<Message>, Object> listener, CallContext callContext);

    protected AbsSendMessageAction(MessageDaoWrapper messageDao){
        this.messageDao = messageDao;
        messageIndex = Collections.synchronizedMap(new HashMap<String, Message>());
        messageModelIndex = Collections.synchronizedMap(new HashMap<String, MessageModel>());
    }

    /**
     * Removes entries for both lists by the same keys used to add them, so finished batches do not
     * stay in the shared maps.
     */
    private void removeIndexes(List<Message> messages, List<MessageModel> messageModels) {
        for (Message message : messages) {
            messageIndex.remove(MessageCodeConverter.getClientId(message.getMessageCode()));
        }
        for (MessageModel messageModel : messageModels) {
            messageModelIndex.remove(messageModel.getClientCode());
        }
    }

    /**
     * Marks every message status 13 while indexing; only result items that come back successful
     * later change it to 0, so a message missing from the response keeps 13.
     */
    private void indexMessages(List<Message> orgMessages) {
        for (Message message : orgMessages) {
            messageIndex.put(MessageCodeConverter.getClientId(message.getMessageCode()), message);
            message.setStatus(13);
        }
    }

    /**
     * Same marking for the rows, which are the objects written back after parsing.
     */
    private void indexMessageModels(List<MessageModel> messageModels) {
        for(MessageModel messageModel : messageModels){
            messageModelIndex.put(messageModel.getClientCode(), messageModel);
            messageModel.setStatus(13);
        }
    }

    /**
     * True only when every body is a ChatMessageBody and all share one template type. Example:
     * template types 5, 5, 7 fail at the third message, and a null body fails at once. An empty
     * list returns true.
     */
    private boolean checkMessagesType(List<Message> messages){
        int naviteMessageType = -1;
        for (Message message : messages) {
            if(message.getBody() == null ||
                    !(message.getBody() instanceof ChatMessageBody)){
                return  false;
            }
            if(naviteMessageType == -1){
                naviteMessageType = ((ChatMessageBody)message.getBody()).getTemplateType();
            } else if (naviteMessageType != ((ChatMessageBody)message.getBody()).getTemplateType()){
                return false;
            }
        }
        return true;
    }

    /**
     * Each stage may replace or edit the list: the subclass, the summary transforms, both hook
     * calls and saveLocalData. Later steps therefore always use the latest list rather than the
     * argument.
     */
    public void action(@NonNull final List<Message> messages, @Nullable final GetResultListener<List<Message>, Object> listener, @NonNull final CallContext callContext) {
        MessageLog.i(TAG, "sendMessage");
        final long sendStart = System.currentTimeMillis();
        final long beforeSendTime = MsgKitTimeUtil.getCurrentTimeStamp();
        // Shared with both hook calls; after a successful send, its uploadSize and uploadTime
        // entries feed the attachment statistics.
        final Map<String,Object> extra = new HashMap<>();
        List<Message> tempMsg = prepareMessage(messages, listener, callContext);
        // Nothing to send ends the call without any callback.
        if(tempMsg == null || tempMsg.isEmpty()){
            return ;
        }
        // The request carries a single template id, so mixed template types cannot be sent
        // together. Debug builds throw, and release builds return without a callback.
        if(!checkMessagesType(tempMsg)){
            if(Env.isDebug()){
                throw new IllegalStateException("checkMessagesType error, msgs = " + tempMsg);
            }
            return ;
        }
        // A summary from the transform registered for the template type replaces the message's
        // summary only when non-empty.
        for(Message message : tempMsg){
            IMessageSummaryTransform<Message, CallContext> transform = RippleMessageSummaryManager.getMessageSummaryTransform(((ChatMessageBody)message.getBody()).getTemplateType());
            if(transform != null){
                String summary = transform.getSummary(message,callContext);
                if(!TextUtils.isEmpty(summary)){
                    message.setSummary(summary);
                }
            }
        }
        // Local listeners hear about the batch three times in order: here before saving, after the
        // save, and then through onSuccess or onError once the remote result is known.
        if (listener != null && listener instanceof LocalGetResultListener) {
            ((LocalGetResultListener)listener).onLocalDataReady(Message.listClone(tempMsg),callContext);
        }

        List<Message> hookMessages = tempMsg;

        // The first message's template type stands for all of them, because checkMessagesType made
        // them equal. The same value picks the hook and becomes the request's template id.
        final int hookType = ((ChatMessageBody)hookMessages.get(0).getBody()).getTemplateType() ;
        ISendMessageHook<List<Message>, CallContext> hook = RippleMessageSendHookManager.getInstance().getSendMessageHook(hookType);

        //存库前执行hook
        if(hook != null){
            // A null or empty result from the hook cancels the send before anything is saved and
            // reports ERROR_CODE_DB.
            List<Message> tempMessages = hook.hookBeforeSaveToLocalDB(hookMessages,callContext,extra);
            if(tempMessages == null || tempMessages.isEmpty()){
                if(listener != null){
                    listener.onError(ERROR_CODE_DB, "hookBeforeSaveToLocalDB return false", callContext);
                }
                return ;
            }else{
                hookMessages = tempMessages;
            }
        }

        final List<MessageModel> localMessageModels = saveLocalData(hookMessages, listener, callContext);
        // A null result reports a local failure. An empty list still reports local success to the
        // listener, but the send stops right after.
        if (listener != null && listener instanceof LocalGetResultListener) {
            if (localMessageModels != null) {
                ((LocalGetResultListener)listener).onLocalResultSuccess(Message.listClone(hookMessages),callContext);
            } else {
                ((LocalGetResultListener)listener).onLocalResultFailed(ERROR_CODE_DB, "Message save to DB error", callContext);
            }
        }

        if (localMessageModels == null || localMessageModels.isEmpty()) {
            return;
        }
        //sendmessage 接口降级
        if (ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()) {
            handleSendMessageError(ERROR_CODE_SENDMSG, "send message is downgrade", callContext, localMessageModels, listener);
            return;
        }

        List<Message> tempMessages = hookMessages ;

        if(hook != null){
            // This hook sees the saved list; a null or empty return marks the already-saved rows
            // status 13 through handleSendMessageError.
            tempMessages = hook.hookBeforeSendRemote(tempMessages,callContext,extra);
            if(tempMessages == null || tempMessages.isEmpty()){
                handleSendMessageError(ERROR_CODE_DB, "hookBeforeSendRemote return false", callContext, localMessageModels, listener);
                return ;
            }else{
                hookMessages = tempMessages;
            }
        }

        // Copy for the callback. It may differ from the saved rows if the hook changed the list,
        // and the two are matched only by client id.
        final List<Message> finalMessages = hookMessages;

        // send msg
        String API_NAME = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("batch_send_message_api_key");
        // With no API name registered, debug builds throw. Release builds return with the rows
        // already saved, with no further callback and no status change.
        if (TextUtils.isEmpty(API_NAME)) {
            if(Env.isDebug()){
                throw new IllegalArgumentException("send_message_api_key api not registered");
            }

            return;
        }
        final List<SendImMessageData> sendImDatas = new ArrayList<>();
        // bizUnique carries the client id; each result item carries it back, which is how the
        // callback finds the matching message and row.
        for (Message message : hookMessages) {

            ChatMessageBody body = (ChatMessageBody)message.getBody();
            SendImMessageData sendImMessageData = new SendImMessageData();
            sendImMessageData.sessionId = SessionCodeConverter.getSessionId(message.getSessionCode());
            sendImMessageData.content = body.getTemplateData();
            sendImMessageData.templateId = body.getTemplateType();
            sendImMessageData.ext = message.getExt();
            sendImMessageData.bizUnique = MessageCodeConverter.getClientId(message.getMessageCode());
            sendImDatas.add(sendImMessageData);
            ConfigManager.getInstance().getLogAdapter().log(2, TAG, "prepare_send_message"+message.toString());
        }

        ImMessageBatchSendImMessageRequest request = new ImMessageBatchSendImMessageRequest();
        request.setAPI_NAME(API_NAME);
        request.setTemplateId(hookType);
        // Circular-reference detection is turned off so fastjson writes repeated objects in full
        // instead of as $ref references.
        request.setImMessages(JSON.toJSONString(sendImDatas, SerializerFeature.DisableCircularReferenceDetect));
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(), new IWorkThreadResultListener() {
            @Override
            public void onResult(int rspCode, Map<String, Object> dataMap) {
                // Only 200 counts as a transport success. Any other code becomes the error code
                // itself, after a send-failed track event for each message.
                if (200 == rspCode) {
                    long sendMtopCost = MsgKitTimeUtil.getCurrentTimeStamp() - beforeSendTime;
                    ConfigManager.getInstance().getLogAdapter().log(3, TAG, "Send message success 耗时：" + (System.currentTimeMillis() - sendStart));

                    //更新本地数据库
                    indexMessages(finalMessages);
                    // Both indexes are filled before the payload is checked, so each early return
                    // below removes them itself; the finally block covers every path through the
                    // try.
                    indexMessageModels(localMessageModels);
                    if (dataMap == null || dataMap.isEmpty()) {
                        ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Send message failed errorMsg:" + "Network error" );
                        removeIndexes(finalMessages, localMessageModels);
                        handleSendMessageError(ERROR_CODE_MTOP, "dataJson isEmpty", callContext, localMessageModels, listener);
                        return;
                    }
                    // The reply is read as a JSON string stored under responseData.
                    String dataJson = (String) dataMap.get("responseData");
                    if (TextUtils.isEmpty(dataJson)) {
                        ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Send message failed errorMsg:Network error" );
                        removeIndexes(finalMessages, localMessageModels);
                        handleSendMessageError(ERROR_CODE_MTOP, "dataJson isEmpty", callContext, localMessageModels, listener);
                        return;
                    }
                    try {
                        SendIMMessageResponseData data = JSON.parseObject(dataJson, SendIMMessageResponseData.class);
                        // An empty result is handled as a send error for the whole batch.
                        if (data == null || data.result == null || data.result.isEmpty()) {
                            handleSendMessageError(ERROR_CODE_MTOP, "result isEmpty", callContext, localMessageModels, listener);
                            return;
                        }
                        for (SendIMMessageResponseData.ResponseItem responseItem : data.result) {
                            Message message = messageIndex.get(responseItem.bizUnique);
                            MessageModel messageModel = messageModelIndex.get(responseItem.bizUnique);
                            // Items that failed, or whose bizUnique matches no message or row, are
                            // skipped. Those messages keep status 13 from indexing while the rest
                            // of the batch still succeeds.
                            if (message == null || !responseItem.success || messageModel == null) {
                                continue;
                            }

                            // The new Code pairs the server message id with the unchanged client
                            // id.
                            Code finalCode = new Code(responseItem.messageId, MessageCodeConverter.getClientId(message.getMessageCode()));
                            message.setMessageCode(finalCode);
                            messageModel.setMessageId(responseItem.messageId);
                            message.setReceiverAccountType(responseItem.toAccountType);
                            messageModel.setReceiverAccountType(responseItem.toAccountType);
                            message.setReceiverId(responseItem.toUserId);
                            messageModel.setReceiverId(responseItem.toUserId);
                            // The locally stamped send time is kept when the item has no
                            // currentTime.
                            if (responseItem.currentTime != null) {
                                message.setSendTime(responseItem.currentTime);
                                messageModel.setSendTime(responseItem.currentTime);
                            }
                            message.setStatus(0);
                            messageModel.setStatus(0);
                            if (ConfigManager.getInstance().getMessageUTTrackProvider() != null) {
                                // The direction label depends only on whether the app runs as
                                // seller.
                                String sendDirection = "buyerToSeller";
                                if (Env.isSeller()) {
                                    sendDirection = "sellerToBuyer";
                                }
                                ConfigManager.getInstance().getMessageUTTrackProvider().onMessageSendSuccess(messageModel.getMessageId(), messageModel.getReceiverId(), messageModel.getSenderId(), beforeSendTime + "", sendDirection);
                            }
                        }

                        long ds = System.currentTimeMillis();
                        // One replaceBatch writes every row, the successful ones with status 0 and
                        // the rest with 13. Its result alone decides between onSuccess and
                        // onError.
                        boolean afterBook = messageDao.replaceBatch(localMessageModels, callContext);
                        long dbCost = System.currentTimeMillis()-ds;

                        if (listener != null) {
                            if (afterBook) {
                                listener.onSuccess(Message.listClone(finalMessages), callContext);
                            } else {
                                ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Message save to DB error");
                                listener.onError(ERROR_CODE_DB, "Message save to DB error", callContext);
                            }
                        }

                        if (afterBook) {
                            MsgMonitor.commitSuccess("im", "send_message");
                            // Total cost spans from before the request to after the database
                            // write; sendMtopCost and dbCost split out the network and database
                            // parts.
                            long useTime = TimeStamp.getCurrentTimeStamp() - beforeSendTime;
                            String messageType = String.valueOf(hookType);
                            String attachmentSize = null;
                            double attachmentTimeCost = -1;

                            attachmentSize = ValueUtil.getString(extra, "uploadSize");

                            try {
                                // A missing uploadTime fails on unboxing and a non-Double one
                                // fails on the cast. Either way the value stays -1, which keeps
                                // both attachment entries out of the statistics.
                                attachmentTimeCost = (Double) extra.get("uploadTime");
                            } catch (Exception e) {
                            }
                            Map<String,String> dims = new HashMap<>();
                            dims.put("messageType",messageType);
                            // Attachment data is reported only when a hook put both a non-empty
                            // uploadSize and a Double uploadTime into extra.
                            if (!TextUtils.isEmpty(attachmentSize) && -1 != attachmentTimeCost) {
                                dims.put("attachmentSize",attachmentSize);
                            }

                            Map<String, Double> counts = new HashMap<>();
                            counts.put("timeCost", (double) useTime);
                            if (!TextUtils.isEmpty(attachmentSize) && -1 != attachmentTimeCost) {
                                counts.put("attachmentTimeCost", attachmentTimeCost);
                            }
                            counts.put("im_monitor_dimen_message_send_mtop", (double) sendMtopCost);
                            counts.put("im_monitor_dimen_message_send_db", (double) dbCost);

                            MsgMonitor.commitStat("im", "send_message_cost", dims, counts);
                        } else {
                            ConfigManager.getInstance().getLogAdapter().log(4, TAG, "send_message_failed save to DB error");
                            MsgMonitor.commitFail("im", "send_message", "Send message failed errorMsg:", "save to DB error: " + String.valueOf(localMessageModels));

                        }
                    } catch (Exception e) {
                        // Any exception from parsing, the row updates, the write or the listener
                        // calls lands here, and the whole batch is reported as failed with its
                        // rows marked 13.
                        ConfigManager.getInstance().getLogAdapter().log(4, TAG, "message解析error " + e.toString());
                        handleSendMessageError(ERROR_CODE_SENDMSG, "message解析error ", callContext, localMessageModels, listener);
                    } finally {
                        // Also runs after the empty-result return, so every path past indexing
                        // clears the shared indexes.
                        removeIndexes(finalMessages, localMessageModels);
                    }
                } else {
                    if (ConfigManager.getInstance().getMessageUTTrackProvider() != null) {
                        // Each message is reported as failed by its client id together with the
                        // response code.
                        for (int i = 0; i < sendImDatas.size(); i++) {
                            ConfigManager.getInstance().getMessageUTTrackProvider().onMessageSendFail(sendImDatas.get(i).bizUnique, rspCode + "", beforeSendTime + "");
                        }
                    }
                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Send message failed errorMsg:" + rspCode);
                    // The response code, as a string, becomes the error code for the listener and
                    // the monitor.
                    handleSendMessageError(String.valueOf(rspCode), "Mtop send message failed errorMsg:", callContext, localMessageModels, listener);

                }

            }
        });


    }

    /**
     * Returns the rows that were stored, or null when storing failed. The base class later mutates
     * these same row objects and writes them back.
     */
    protected abstract List<MessageModel> saveLocalData(List<Message> sendMessage, GetResultListener<List<Message>, Object> listener, CallContext callContext);


    /**
     * Marks every given row status 13 and writes them back, then notifies the listener and records
     * a monitor failure. Callers pass rows that were already saved.
     */
    private void handleSendMessageError(String errorCode, String errorMessage, CallContext callContext, List<MessageModel> localMessageModels, @Nullable GetResultListener<List<Message>, Object> listener) {
        MessageLog.e(TAG, "handleMessageError(" + errorCode + ", " + errorMessage);
        for (MessageModel localMessageModel : localMessageModels) {
            localMessageModel.setStatus(13);
        }
        messageDao.replaceBatch(localMessageModels, callContext);

        if (listener != null) {
            listener.onError(errorCode, errorMessage, callContext);
        }
        MsgMonitor.commitFail("im", "send_message", errorCode, errorMessage);
    }

}
