/*
 * Single-method contract for anything that produces a MessageDO from the fields it has collected.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;

public interface IMessageBuilder {
    MessageDO build();
}
