/*
 * Base class for trade event handlers that run on the main thread. handleEvent is final: it
 * filters through canHandleThisEvent and passes only accepted events to onHandleEvent. Rejected
 * events return FAILURE. Subclasses can narrow the filter, check the network before acting, and
 * read the event param as a given type.
 */
package com.zalnotra.android.trade.kit.core.event;

import com.zalnotra.android.trade.kit.R;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.event.EventResult;
import com.zalnotra.android.trade.kit.event.EventSubscriber;
import com.zalnotra.android.trade.kit.event.ThreadMode;
import com.zalnotra.android.trade.kit.utils.Network;

public abstract class LazTradeEventSubscriber implements EventSubscriber<LazTradeEvent> {

    protected LazTradeEngine mTradeEngine;

    public LazTradeEventSubscriber(LazTradeEngine tradeEngine) {
        this.mTradeEngine = tradeEngine;
    }

    @Override
    public final EventResult handleEvent(LazTradeEvent event) {
        // An override of the filter replaces the null checks below unless it calls super.
        if (!canHandleThisEvent(event)) {
            return EventResult.FAILURE;
        }
        return onHandleEvent(event);
    }

    protected abstract EventResult onHandleEvent(LazTradeEvent event);

    /**
     * 检查网络情况
     */
    protected boolean checkNetworkAvailable() {
        // With no context this reports the network as available. The offline tip is shown only
        // when a trade page exists.
        if (mTradeEngine.getContext() != null
                && !Network.available(mTradeEngine.getContext())) {
            if (mTradeEngine.getTradePage() != null){
                mTradeEngine.getTradePage().showTips(mTradeEngine.getContext().getString(R.string.laz_common_tip_network_unavailable));
            }
            return false;
        }
       return true;
    }

    /**
     * 可以用该方法过滤事件，只有通过过滤的事件才会交给onHandleEvent方法处理
     * @param event
     * @return
     */
    protected boolean canHandleThisEvent(LazTradeEvent event) {
        // A null event or a null context is rejected, which lets onHandleEvent rely on
        // event.getContext().
        if (event == null || event.getContext() == null) {
            return false;
        }
        return true;
    }

    @Override
    public final ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getParam(LazTradeEvent event, Class<T> clazz) {
        Object param = event.getParam();
        if (param == null) {
            return null;
        }
        // Returns null for a missing param or a type mismatch. For example, an Integer param read
        // with Number.class is returned, but read with String.class it gives null.
        if (!param.getClass().equals(clazz) && !clazz.isAssignableFrom(param.getClass())) {
            return null;
        }
        return (T) param;
    }

}
