/*
 * Handles activity results posted to the engine. It fetches the component the router stashed under
 * the request code. For request 201 with an AddressComponentV2, it may copy the selected address
 * id from the result, posts either an address update or a page refresh, and always posts a
 * tracking event carrying the eagle-eye id. The returned result depends only on whether the result
 * code is -1.
 */
package com.oblaren.reseller.checkout.event.subscriber;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.router.DrzTradeRouter;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.core.router.LazActivityResult;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.zalnotra.android.trade.kit.event.EventResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The event consumer corresponding to the Activity callback LazBasicEventId.EVENT_ON_ACTIVITY_RESULT
 */

public class ActivityResultSubscriber extends LazTradeEventSubscriber {
    private static final String PARAM_ITEM_ID_SELECTED = "item_id_selected";

    public ActivityResultSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent event) {
        // Fails before the event payload is read if there is no context.
        if (null == mTradeEngine.getContext()) {
            return EventResult.FAILURE;
        }
        // The event is expected to carry a LazActivityResult; its fields are read with no null
        // check.
        LazActivityResult activityResult = getParam(event, LazActivityResult.class);
        int requestCode = activityResult.mRequestCode;
        int resultCode = activityResult.mResultCode;
        Intent data = activityResult.mData;

        DrzTradeRouter lazTradeRouter = mTradeEngine.getRouter(DrzTradeRouter.class);
        // The router keeps components keyed by the request code they were launched with, so the
        // code returned here picks the component that opened the screen.
        Component component = lazTradeRouter.getStashComponent(requestCode);

        if (requestCode == 201 && component instanceof AddressComponentV2) {
            AddressComponentV2 addressComponent = (AddressComponentV2) component;
            // Only a cancelled result with an empty address counts as unchanged. A cancelled
            // result over an existing address still counts as changed and re-posts the address
            // update.
            boolean isChanged = !(Activity.RESULT_CANCELED == resultCode && addressComponent.isAddressEmpty());
            if (isChanged) {
                if (null != data && null != data.getExtras()) {
                    if (data.hasExtra(PARAM_ITEM_ID_SELECTED)) {
                        // hasExtra is checked first, so the 0 default applies only if the stored
                        // value is not a long. An id of 12345 is stored as the string "12345".
                        long selectedItemId = data.getExtras().getLong(PARAM_ITEM_ID_SELECTED, 0);
                        addressComponent.setAddressId(String.valueOf(selectedItemId));
                    }
                }
                mTradeEngine.getEventCenter().postEvent(LazTradeEvent.Builder.init(mTradeEngine.getContext(), LazBizEventId.EVENT_UPDATE_ADDRESS_V2)
                        .putParam(component)
                        .build());
            } else if (addressComponent.isAddressEmpty()) {
                // This branch is reached only when the result was cancelled and the address is
                // empty, so the page is refreshed instead of updated.
                mTradeEngine.getEventCenter().postEvent(LazTradeEvent.Builder.init(mTradeEngine.getContext(), LazBizEventId.EVENT_REFRESH_CHANGED)
                        .putParam(component).build());
            }

            Map<String, String> params = new HashMap<>();
            // The cast assumes the engine is a ShippingToolEngine; any other engine type throws
            // ClassCastException here.
            ShippingToolEngine tradeEngine = (ShippingToolEngine) mTradeEngine;
            params.put("eagleeyeId", tradeEngine != null ? tradeEngine.getEagleEyeId() : "");
            // The tracking event is posted for every request-201 address result, whichever branch
            // ran above.
            mTradeEngine.getEventCenter().postEvent(LazTrackEvent
                    .Builder
                    .init(mTradeEngine.getPageTrackKey(), 96177)
                    .putExtra(params).build());

        }
        // -1 equals Activity.RESULT_OK. SUCCESS is returned for any OK result, including request
        // codes other than 201.
        return -1 == resultCode ? EventResult.SUCCESS : EventResult.FAILURE;
    }
}
