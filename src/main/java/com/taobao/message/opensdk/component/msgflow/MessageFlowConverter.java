/*
 * Turns a stored MessageDO into a MessageVO for display. convertMessageVO copies the common
 * fields: time, sender, read flag, direction, a status mapped from the message status or a warn
 * flag, the avatar and a description line. The body content is then made by the converter
 * registered for the message's card type. Registrations are per instance and looked up by exact
 * card-type string.
 */
package com.taobao.message.opensdk.component.msgflow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.opensdk.component.msgflow.message.MessageTemplateConvert;
import com.taobao.message.uicommon.model.MessageDescVO;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class MessageFlowConverter {

    public final String DEFAULT = "default";

    /**
     * Keyed by card type; registering again for the same type replaces the earlier converter.
     */
    private Map<String, MessageContentConverter> mConverterMap = new HashMap();

    public static final String EXT_ONLY_FOR_SELF = "onlyForSelf";

    public static final String EXT_WARN = "warn";

    public void register(String type, MessageContentConverter messageContentConverter) {
        mConverterMap.put(type, messageContentConverter);
    }

    public void unregister(String type) {
        mConverterMap.remove(type);
    }

    public void unregisterAll() {
        mConverterMap.clear();
    }

    public MessageVO convert(MessageDO message) {
        String cardTpe = message.getCardType();
        // A message with no card type throws in debug builds and gives null otherwise, so callers
        // must be ready for a null result.
        if (TextUtils.isEmpty(cardTpe)) {
            if (Env.isDebug()) {
                throw new IllegalStateException(message.toString() + " cardType is null");
            }
            return null;

        }
        MessageVO messageVO = new MessageVO();
        convertMessageVO(messageVO, message, cardTpe);
        MessageContentConverter messageContentConverter = mConverterMap.get(cardTpe);
        // Content is set only when a converter is registered for the card type and messageData is
        // present; otherwise content keeps its default.
        if (null != messageContentConverter && message.messageData != null) {
            messageVO.content = messageContentConverter.convert(message.messageData, message.localData);
        }
        // A template converter then overwrites the content with the result converted from
        // templateData, even if messageData was null. instanceof is false when no converter was
        // found.
        if (messageContentConverter instanceof MessageTemplateConvert) {
            MessageTemplateConvert messageTemplateConvert = (MessageTemplateConvert) messageContentConverter;
            messageVO.content = messageTemplateConvert.convert(message.templateData);
        }

        return messageVO;
    }

    private void convertMessageVO(MessageVO messageVO, MessageDO message, String type) {

        messageVO.time = message.sendTime;
        messageVO.tag = message;
        messageVO.code = message.messageCode;

        messageVO.senderId = message.senderId;
        messageVO.read = message.readStatus == 1;
        messageVO.onTop = false;
        // A true direction gives 0 and a false one gives 1.
        messageVO.direction = message.direction ? 0 : 1;


        // The warn flag takes priority: a message with status 11 and bodyExt warn "true" still
        // gets status 2. Statuses other than 0, 11 and 13 leave the field at its default.
        if (message.bodyExt != null && message.bodyExt.containsKey(EXT_WARN) && "true".equals(message.bodyExt.get(EXT_WARN))) { //后台有warn标
            messageVO.status = 2;
        } else if (11 == message.messageStatus) {
            messageVO.status = 1;
        } else if(message.messageStatus == 0) {
            messageVO.status = 0;
        } else if (13 == message.messageStatus) {
            messageVO.status = 2;
        }

        String headUrl = ValueUtil.getString(message.extendData, "avatarUrl");
        // The avatar from extendData replaces headUrl only when it is not empty.
        if (!TextUtils.isEmpty(headUrl)) {
            messageVO.headUrl = headUrl;
        }
        messageVO.type = type;

        // With no desc, a read receipt is shown unless bodyExt has onlyForSelf "true". A
        // toMessageReadStatus of 0 shows nothing, 2 shows the "Read" text, and any other value
        // shows "Unread", each looked up through the multi-language provider with an English
        // fallback.
        if (TextUtils.isEmpty(message.desc)) {
            //没desc
            //隐身消息与托底消息优先级
            if (message.bodyExt == null || !message.bodyExt.containsKey(EXT_ONLY_FOR_SELF)
                    || !"true".equals(message.bodyExt.get(EXT_ONLY_FOR_SELF))) {
                if (message.toMessageReadStatus == 0) {
                    //无已读状态，不展示
                } else {
                    MessageDescVO descVO = new MessageDescVO();
                    descVO.type = 1;
                    if (message.toMessageReadStatus == 2) {
                        descVO.content = ConfigManager.getInstance().getMultiLanguageProvider().getString("message_read", "Read");
                    } else {
                        descVO.content = ConfigManager.getInstance().getMultiLanguageProvider().getString("message_un_read", "Unread");
                    }
                    messageVO.contentDes = descVO;
                }

            }
        } else {
            //降级消息
            MessageDescVO descVO = JSON.parseObject(message.desc, MessageDescVO.class);
            // A desc that is present is parsed as JSON into the description, and type 0 marks it
            // apart from the read receipt, which uses type 1.
            descVO.type = 0;
            messageVO.contentDes = descVO;
        }
        messageVO.strTime = message.formatTime;
    }
}
