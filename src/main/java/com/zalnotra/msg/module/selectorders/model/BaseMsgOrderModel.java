/*
 * Contract for an order source: onCreate binds a context and listener before requestServerData
 * asks for a page.
 */
package com.zalnotra.msg.module.selectorders.model;

import android.content.Context;

import com.zalnotra.msg.module.selectorders.presenter.OnOrderUpdatedListener;

public interface BaseMsgOrderModel {
    void onCreate(Context context, OnOrderUpdatedListener onOrderUpdatedListener);

    void requestServerData(String targetId, int pageNum);
}
