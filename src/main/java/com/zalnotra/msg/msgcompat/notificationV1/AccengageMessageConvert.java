/*
 * Turns JSON strings describing pushed messages into Message objects for a given session, using
 * fastjson both to read fields and to build the template payload. parseAccengageMessage maps one
 * string into a Message with a prefixed code, a read flag, template values and a matching
 * placeholder template. listParseAccengageMessage parses each string and lets an optional
 * AccengageMessageProcessor mark some as deleted. It keeps the rest and hands the deleted codes
 * back to the processor in one call.
 */
package com.zalnotra.msg.msgcompat.notificationV1;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: Accengage消息转成Message对象的工具类
 */
public class AccengageMessageConvert {
    /**
     * Prepended to the JSON id to form the message code, so an id of 42 becomes the code
     * accengage_42.
     */
    public static final String ACCENGAGE_MESSAGE_ID_PREFIX = "accengage_";
    /**
     * 解析Accengage消息
     */
    public static Message parseAccengageMessage(String accengageMessageString, Code sessionCode){
        // Null or empty input yields null rather than a message, and the list parser skips such
        // entries.
        if(TextUtils.isEmpty(accengageMessageString)){
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(accengageMessageString);
        String title = jsonObject.getString("summary");
        String content = jsonObject.getString("content");
        Date sendTime = jsonObject.getDate("sendDate");
        // isRead true maps to readStatus 1 and false to 0; the string is parsed back to an int for
        // the body below.
        String readStatus = jsonObject.getBoolean("isRead")? "1":"0";
        String iconUrl = jsonObject.getString("iconUrl");
        // navUrl is stored under actionUrl in the template data, while iconUrl becomes bigImgUrl.
        String bannerUrl = jsonObject.getString("navUrl");
        String messageCodeValue = jsonObject.getString("id");

        Message accengageMessage = new Message();
        accengageMessage.setMessageCode(new Code(ACCENGAGE_MESSAGE_ID_PREFIX + messageCodeValue));
        accengageMessage.setSessionCode(sessionCode);
        accengageMessage.setSendTime(sendTime.getTime());
        accengageMessage.setType(0);
        accengageMessage.setSummary(title);
        ChatMessageBody messageBody = new ChatMessageBody();
        messageBody.setReadStatus(Integer.parseInt(readStatus));
        messageBody.setTemplateType(10002);
        // These four values pair with the four keys of templateInfo below, each written there as a
        // ${key} placeholder; adding a key to one map needs a matching entry in the other.
        Map<String, Object> templateDataMap = new HashMap<String, Object>();
        templateDataMap.put("title", title);
        templateDataMap.put("content", content);
        templateDataMap.put("bigImgUrl", iconUrl);
        templateDataMap.put("actionUrl", bannerUrl);
        messageBody.setTemplateData(JSON.toJSONString(templateDataMap));
        JSONObject templateInfo = new JSONObject();
        templateInfo.put("title", "${title}");
        templateInfo.put("content", "${content}");
        templateInfo.put("bigImgUrl","${bigImgUrl}");
        templateInfo.put("actionUrl", "${actionUrl}");
        messageBody.setTemplateInfo(templateInfo.toJSONString());

        Map<String, Object> layoutData = new HashMap<>();
        layoutData.put("cardType",10001);
        messageBody.setLayoutType(0);
        messageBody.setLayoutData(layoutData);
        accengageMessage.setBody(messageBody);
        // Create, modify and server times come from the current time stamp, while the JSON
        // sendDate is used only for sendTime.
        accengageMessage.setCreateTime(TimeStamp.getCurrentTimeStamp());
        accengageMessage.setModifyTime(TimeStamp.getCurrentTimeStamp());
        accengageMessage.setServerTime(TimeStamp.getCurrentTimeStamp());
        return accengageMessage;
    }

    public static List<Message> listParseAccengageMessage(List<String> accengageMessageStringList, Code sessionCode, AccengageMessageProcessor processor){
        // Null or empty input returns null rather than an empty list; any non-empty input returns
        // a list, which may itself be empty.
        if(accengageMessageStringList == null || accengageMessageStringList.size() <= 0){
            return null;
        }
        List<Message> accengageMessageList = new ArrayList<Message>();
        List<Code> deletedMessageList = new ArrayList<Code>();
        for (int index = 0; index < accengageMessageStringList.size(); index++){
            Message accengageMessage = parseAccengageMessage(accengageMessageStringList.get(index), sessionCode);
            // Entries that parse to null, such as empty strings, are skipped without reaching the
            // processor.
            if (accengageMessage != null){
                if(processor != null){
                    // A message the processor reports as deleted is left out and its code
                    // collected; for three strings with the second flagged, the result holds the
                    // first and third, and the deleted list holds the second code.
                    if(!processor.onMessageDeletedStatus(accengageMessage)){
                        accengageMessageList.add(accengageMessage);
                    }else{
                        deletedMessageList.add(accengageMessage.getMessageCode());
                    }
                }else{
                    accengageMessageList.add(accengageMessage);
                }
            }
        }
        if(processor != null){
            // Called once after the loop, even with an empty list when nothing was flagged.
            processor.updateDeletedMessageIdsToLocal(deletedMessageList);
        }
        return accengageMessageList;
    }

    /**
     * Lets the caller decide per message whether it counts as deleted, then receive all deleted
     * codes together at the end of a list parse.
     */
    public interface AccengageMessageProcessor {
        boolean onMessageDeletedStatus(Message accengageMessage);

        void updateDeletedMessageIdsToLocal(List<Code> deletedMessageList);
    }
}
