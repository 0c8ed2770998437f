/*
 * Handles checkout page track events by turning each event's numeric track key into a call on the
 * LazCheckoutPageTrackerImpl that the constructor creates. onHandleEvent returns FAILURE for a
 * null event. Otherwise it dispatches the event and returns SUCCESS, even when the key matches no
 * case.
 */
package com.oblaren.reseller.checkout.track.subscriber;

import com.oblaren.reseller.checkout.track.page.ILazCheckoutPageTracker;
import com.oblaren.reseller.checkout.track.page.LazCheckoutPageTrackerImpl;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.zalnotra.android.trade.kit.core.track.subscriber.AbsLazTrackSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

import java.util.Map;

/**
 * 结算页的页面级别的追踪事件的订阅者。
 */
public class LazCheckoutPageTrackSubscriber extends AbsLazTrackSubscriber {

    private ILazCheckoutPageTracker checkoutPageTracker;

    public LazCheckoutPageTrackSubscriber(){
        checkoutPageTracker = new LazCheckoutPageTrackerImpl();
    }

    @Override
    protected EventResult onHandleEvent(LazTrackEvent trackEvent) {
        // The tracker field is set only in the constructor, so in practice only a null event
        // reaches FAILURE.
        if(trackEvent == null || checkoutPageTracker == null){
            return EventResult.FAILURE;
        }

        processTrackEvent(trackEvent);
        return EventResult.SUCCESS;
    }

    private void processTrackEvent(LazTrackEvent trackEvent) {
        int trackKey = trackEvent.getTrackKey();
        Map<String,String> extras = trackEvent.getExtra();
        // Keys 96176 and 96177 pass the event's extras on, and 95008 takes no arguments. Any other
        // key is dropped silently, and onHandleEvent still reports SUCCESS for it.
        switch(trackKey){
            case 96176:
                checkoutPageTracker.clickAddress(extras);
                break;
            case 96177:
                checkoutPageTracker.onSubmitAddress(extras);
                break;
            case 95008:
                checkoutPageTracker.addressEmptyAddClicked();
                break;
            default:
                break;
        }
    }
}
