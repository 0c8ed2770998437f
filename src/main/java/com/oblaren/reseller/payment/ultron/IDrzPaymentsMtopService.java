/*
 * Payment network calls, each delivering its response to the given Ultron listener: render, async
 * refresh, cashier render from a component or a uri, third-party card apply, and result query.
 */
package com.oblaren.reseller.payment.ultron;

import android.net.Uri;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.fastjson.JSONObject;

public interface IDrzPaymentsMtopService {

    void renderPayment(String param, AbsUltronRemoteListener listener);

    void refreshPayment(Component param, AbsUltronRemoteListener listener);

    /**
     * Takes the place-order result component whose data becomes the cashier render request.
     */
    void renderCashier(Component param, AbsUltronRemoteListener listener);

    /**
     * Takes a uri whose query parameters become the cashier render request.
     */
    void renderCashier(Uri uri, AbsUltronRemoteListener listener);

    void paymentThirdApply(JSONObject param, AbsUltronRemoteListener listener);

    void qureyPaymentResult(Component param, AbsUltronRemoteListener listener);

}
