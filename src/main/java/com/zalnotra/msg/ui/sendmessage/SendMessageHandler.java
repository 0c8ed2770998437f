/*
 * Callback receiving lists of MessageDO, either to send or to update.
 */
package com.zalnotra.msg.ui.sendmessage;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;

public interface SendMessageHandler {
   void onSendMessage(List<MessageDO> messages);
   void onUpdateMessage(List<MessageDO> messages);
}
