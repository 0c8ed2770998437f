/*
 * Attaches subscribers to integer event ids and detaches them by subscriber class.
 */
package com.zalnotra.android.trade.kit.core.event;

import androidx.annotation.Nullable;

/**
 * 消息注册器
 */
public interface IEventRegister {

    void addSubscriber(int eventId, LazTradeEventSubscriber subscriber);

    void removeSubscriber(int eventId, @Nullable Class<? extends LazTradeEventSubscriber> subscriber);

}
