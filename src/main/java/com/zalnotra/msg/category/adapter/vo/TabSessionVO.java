/*
 * Serializable tab session data whose unread count is text and whose remind flag starts true; its
 * unique code is the inherited nodeCode.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;
import com.taobao.message.common.code.Code;

import java.io.Serializable;

public class TabSessionVO extends BaseSessionVO implements Serializable,UniqueCode {

    public String iconUrl; // 图标

    public String title; // 标题

    public String nonReadNum; // 未读数字

    public boolean isRemind = true; // 默认提示

    public String emptyDesc; // 空数据提示语

    @Override
    public Code getUniqueCode() {
        return this.nodeCode;
    }

    @Override
    public String toString() {
        return "[" + title + ", " + nonReadNum + "]";
    }
}
