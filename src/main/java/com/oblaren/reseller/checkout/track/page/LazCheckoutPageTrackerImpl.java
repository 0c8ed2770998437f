/*
 * Sends checkout page click events to UTTracker under the page name Page_Checkout. The first two
 * methods each build a fresh map that holds only a fixed spm value. Address submission instead
 * forwards the caller's map.
 */
package com.oblaren.reseller.checkout.track.page;

import com.oblaren.reseller.middleware.ut.UTTracker;

import java.util.HashMap;
import java.util.Map;

public class LazCheckoutPageTrackerImpl implements ILazCheckoutPageTracker {


    @Override
    public void addressEmptyAddClicked() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("spm", "a2odre.checkout.address_empty_click.0");
        UTTracker.trackClickEvent("Page_Checkout","address_empty_click",args);
    }

    @Override
    public void clickAddress(Map<String, String> extra) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("spm", "a2odre.checkout.change_address.0");
        UTTracker.trackClickEvent("Page_Checkout", "change_address", args);
    }


    @Override
    public void onSubmitAddress(Map<String, String> extra) {
        // The caller's map is passed through as is, with no spm entry added.
        UTTracker.trackClickEvent("Page_Checkout", "confirm_address_click", extra);
    }
}
