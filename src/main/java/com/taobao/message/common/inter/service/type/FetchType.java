package com.taobao.message.common.inter.service.type;

/**
 *
 * fetch 类型
 *
 */

public enum FetchType {
    /**
     *  新的数据
     */
    FetchTypeNew,

    /**
     *  老的数据
     */
    FetchTypeOld;
}
