/*
 * Holds the display data of one message row together with its source MessageDO, and uses
 * messageCode as its unique code, so rows are told apart by their message and not by their
 * session.
 */
package com.zalnotra.msg.category.adapter.vo.base;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

/**
 * Classname: BaseMessageVO
 */
public abstract class BaseMessageVO extends BaseVO {
    // message id
    public Code messageCode;
    // convertion id
    public Code sessionCode;
    // icon type
    public String cardType;
    // icon url
    public String iconTypeUrl;

    public MessageDO messageDO;

    public String actionUrl;

    public boolean isRead;

    @Override
    public Code getUniqueCode() {
        return this.messageCode;
    }
}
