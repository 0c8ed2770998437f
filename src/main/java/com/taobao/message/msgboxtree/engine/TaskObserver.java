/*
 * Result callbacks for a task: zero or more onData calls, then one onError or onCompleted, the
 * order that SafeTaskObserver enforces.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.listener.DataInfo;

public interface TaskObserver<T> {

    /**
     * 最后的数据
     *
     * @param entity
     */
    void onData(T entity, DataInfo dataInfo);

    /**
     * 结束的错误
     */
    void onError(String code, String errorMsg, Object extra);

    /**
     * 结束的数据
     */
    void onCompleted();
}
