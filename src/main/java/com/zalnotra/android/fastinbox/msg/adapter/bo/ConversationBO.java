/*
 * Carries one conversation row. MessageConverter.convertConverstaionBO fills it from a
 * ConversationDO and keeps the source wrapper in originData. getUniqueCode exposes nodeCode as the
 * row's identity.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

public class ConversationBO extends MessageVO implements UniqueCode {

    public ConversationDO conversationDO;
    public MessageWrapper originData;

    /** 会话标题 */
    public String title;
    /** 消息内容 */
    public String content;
    /** 消息未读数 */
    public int unReadNum;
    public boolean isRemind;
    /** 会话唯一标识 */
    public Code nodeCode;
    public Code sessionCode;
    /** 会话头像 */
    public String imageUrl;
    /** 会话类型 */
    public int sessionType;
    public String cardType;

    /**
     * Returns nodeCode, which the converter takes from the ConversationDO's code, not from
     * sessionCode.
     */
    @Override
    public Code getUniqueCode() {
        return nodeCode;
    }
}
