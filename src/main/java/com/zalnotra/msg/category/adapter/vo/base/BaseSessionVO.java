package com.zalnotra.msg.category.adapter.vo.base;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

import java.io.Serializable;

/**
 * @description: Base session vo
 * Classname: BaseSessionVO
 */
public abstract class BaseSessionVO extends BaseVO implements Serializable {
    // The real message id of Tab
    public Code nodeCode;

    // The id of session，as well as conversation id
    public Code sessionCode;

    // icon type
    public String cardType;

    public ConversationDO conversationDO;

    @Override
    public Code getUniqueCode() {
        // Identity is the tab node code, not sessionCode, so lookups by unique code match on the
        // node.
        return this.nodeCode;
    }
}
