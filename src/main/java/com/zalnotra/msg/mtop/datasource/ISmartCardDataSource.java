/*
 * Contract for requesting a smart card with a map of parameters. Because the card may be null, as
 * the @Nullable marks it, Callback implementations must handle a missing card, while
 * onResponseError signals a failed request.
 */
package com.zalnotra.msg.mtop.datasource;

import androidx.annotation.Nullable;

import com.zalnotra.msg.mtop.model.SmartCardModel;

import java.util.Map;

public interface ISmartCardDataSource {
    /**
     * 请求智能卡片
     */
    void requestSmartCard(Map<String,String> map,Callback callback);

    /**
     * 智能卡片回调接口
     */
    interface Callback {
        /**
         * 智能卡片加载
         */
        void onSmartCardLoaded(@Nullable final SmartCardModel card);

        /**
         * 请求发生异常
         */
        void onResponseError();
    }
}
