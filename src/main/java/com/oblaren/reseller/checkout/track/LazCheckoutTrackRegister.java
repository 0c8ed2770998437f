/*
 * Binds a new LazCheckoutPageTrackSubscriber to the TRACK_CHECKOUT_PAGE event id through the
 * inherited addSubscriber when registerTrackSubscribers runs.
 */
package com.oblaren.reseller.checkout.track;

import com.oblaren.reseller.checkout.core.event.LazTrackEventId;
import com.oblaren.reseller.checkout.track.subscriber.LazCheckoutPageTrackSubscriber;
import com.zalnotra.android.trade.kit.core.track.LazTrackRegister;

public class LazCheckoutTrackRegister extends LazTrackRegister {
    @Override
    public void registerTrackSubscribers() {
        addSubscriber(LazTrackEventId.TRACK_CHECKOUT_PAGE, new LazCheckoutPageTrackSubscriber());
    }
}
