/*
 * Base for data objects carrying their ViewModel's LiveData status, which decides whether a new
 * request may start.
 */
package com.oblaren.reseller.middleware.mvvm.entity;

import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;

public abstract class BaseEntity {

    /**
     * ViewModel中的LiveData状态
     */
    public int liveDataState = LiveDataStatus.TYPE_DATA_INIT;

    /**
     * 更新状态并返回原来的状态
     */
    public int updateState(int state) {
        // Returns the prior value: starting at TYPE_DATA_INIT, updateState(s) returns
        // TYPE_DATA_INIT and leaves s stored.
        int originState = liveDataState;
        liveDataState = state;
        return originState;
    }

    /**
     * 仅在状态为 0、1、3 时可以进行请求
     */
    public boolean canDoRequest() {
        // Any other state value makes this false and blocks the request.
        return liveDataState == LiveDataStatus.TYPE_DATA_INIT ||
                liveDataState == LiveDataStatus.TYPE_DATA_ERROR ||
                liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS;
    }
}
