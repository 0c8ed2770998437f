package com.zalnotra.msg.category.adapter.vo.base;

import com.taobao.message.common.code.Code;

/**
 * @description Each VO has a unique Code, and the Code can be used to compare and query the data unique identity
 * Classname: UniqueCode
 */
public interface UniqueCode {

    /**
     * May return null when the backing code field was never set.
     */
    Code getUniqueCode();
}
