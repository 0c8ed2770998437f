/*
 * Declares three checkout page tracking calls: an empty-address add click with no arguments, and
 * an address click and an address submission that take an extra argument map.
 */
package com.oblaren.reseller.checkout.track.page;

import com.zalnotra.android.trade.kit.core.track.page.ILazPageTracker;

import java.util.Map;

public interface ILazCheckoutPageTracker extends ILazPageTracker {

    void addressEmptyAddClicked();

    void clickAddress(Map<String,String> args);


    void onSubmitAddress(Map<String,String> args);

}
