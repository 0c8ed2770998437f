/*
 * Opens pages in the navigation library, either plainly or for a result, and builds the
 * address-book and payment URLs with "spm" tracking parameters. The address-book path reads the
 * current address component, keeps it in the inherited STASH under LazRequestCode.CHANGE_ADDRESS,
 * and then opens the chosen page for that result code, so the result handler can find the same
 * component.
 */
package com.oblaren.reseller.checkout.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.zalnotra.android.trade.kit.core.router.LazBasicRouter;
import com.taobao.android.nav.Nav;

public class DrzTradeRouter extends LazBasicRouter {

    public static final String PAGE_URL_CHANGE_SHIPPING_ADDRESS = "http://native.m.shop.example/address_shipping_selection";
    public static final String PAGE_URL_CHANGE_BILLING_ADDRESS = "http://native.m.shop.example/address_billing_selection";
    public static final String PAGE_URL_CREATE_ADDRESS = "http://native.m.shop.example/create_address";

    @Override
    public void forward(Context context, String url, Bundle bundle) {
        // A null context or an empty URL is a silent no-op, not an error.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (bundle != null) {
            Nav.from(context).withExtras(bundle).toUri(url);
        } else {
            Nav.from(context).toUri(url);
        }
    }

    @Override
    public void forwardForResult(Context context, String url, Bundle bundle, int requestCode) {
        // This has the same guard as forward; requestCode is passed through unchanged to
        // forResult.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (bundle != null) {
            Nav.from(context).withExtras(bundle).forResult(requestCode).toUri(url);
        } else {
            Nav.from(context).forResult(requestCode).toUri(url);
        }
    }

    /**
     * A component that is not an AddressComponentV2 still opens the shipping-selection page, with
     * an empty "item_id_selected" and nothing stashed.
     */
    public void forwardAddressBook(final Context context, Component address) {
        String selectedId = "";
        String spmB = "";

        String addressKind = "";
        if (address instanceof AddressComponentV2) {
            ((AddressComponentV2) address).setDuration();
            if (!TextUtils.isEmpty(((AddressComponentV2) address).getAddressId())) {
                selectedId = ((AddressComponentV2) address).getAddressId();
            }

            // A non-empty kind takes precedence; otherwise the address type decides the page.
            if (!TextUtils.isEmpty(((AddressComponentV2) address).getKind())) {
                addressKind = ((AddressComponentV2) address).getKind();
            } else {
                addressKind = ((AddressComponentV2) address).getAddressType();
            }

            STASH.put(LazRequestCode.CHANGE_ADDRESS, address);
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_id_selected", selectedId);

        // The spm value is completed with the kind suffix below.
        StringBuilder sb = new StringBuilder();
        sb.append("spm=")
                .append("a2a0e")
                .append(".shippingpage.edit_shipping_address.");

        String url = PAGE_URL_CHANGE_SHIPPING_ADDRESS;
        // For kind "shipping", the URL is the shipping-selection page with
        // "spm=a2a0e.shippingpage.edit_shipping_address.shipping". Any other non-empty kind opens
        // the create-address page with suffix "general". An empty kind keeps the shipping page and
        // leaves the spm ending in a bare dot.
        if (!TextUtils.isEmpty(addressKind)) {
            if ("shipping".equals(addressKind)) {
                spmB = "shipping";
            } else {
                url = PAGE_URL_CREATE_ADDRESS;
                spmB = "general";
            }
        }
        sb.append(spmB);

        url = url + "?" + sb;
        forwardForResult(context, url, bundle, LazRequestCode.CHANGE_ADDRESS);
    }


    public void forwardPayment(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String param = String.format("spm=%s.shipping.proceed_to_pay.onSubmit", "a2a0e");
        // An existing spm is never overwritten. For example, "pay?x=1" becomes
        // "pay?x=1&spm=a2a0e.shipping.proceed_to_pay.onSubmit", while a URL without "?" gets "?"
        // instead of "&".
        if (!url.contains("spm=")) {
            url = url + (url.indexOf("?") != -1 ? "&" : "?") + param;
        }
        this.forward(context, url);
    }
}
