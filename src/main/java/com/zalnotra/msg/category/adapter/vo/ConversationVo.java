/*
 * Serializable session data for a conversation row: image, nickname, summary, unread count,
 * session type and a remind flag that defaults to false.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;
import com.taobao.message.common.code.Code;

import java.io.Serializable;

public class ConversationVo extends BaseSessionVO implements Serializable,UniqueCode {

    public String imageUrl;// 头图

    public String title;// 会话昵称

    public String content;// 内容摘要

    public int unReadNum; //未读数

    public int sessionType;// 会话类型

    public boolean isRemind;

    /**
     * Uses the nodeCode inherited from BaseSessionVO as this item's unique code.
     */
    @Override
    public Code getUniqueCode() {
        return this.nodeCode;
    }
}
