package com.zalnotra.msg.category.adapter.vo.base;

import com.taobao.message.common.inter.service.model.MessageWrapper;

import java.io.Serializable;

/**
 * Classname: VO
 */
public abstract class BaseVO implements Serializable, UniqueCode {

    // 0:hide checkbox；1:checkbox can be selected; 2:checkbox has been selected; 3:data removed
    public static final int HIDE_SELECT_BOX = 0;
    public static final int SELECT_BOX_NON_SELECT = 1;
    public static final int SELECT_BOX_SELECTED = 2;
    public static final int DATA_REMOVED = 3;

    /**
     * New items start with the checkbox hidden; type holds one of the four constants above.
     */
    public int type = HIDE_SELECT_BOX;

    public long time;

    public MessageWrapper originData;
}
