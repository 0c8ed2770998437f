/*
 * Contract for fetching an order smart card from a map of parameters supplied by the caller. It
 * answers with onLoaded carrying the model or with onError, which gives no detail.
 */
package com.zalnotra.msg.mtop.datasource;

import com.zalnotra.msg.mtop.model.OrderSmartCardModel;

import java.util.Map;

public interface IOrderSmartCardDataSource {
    void requestOrderSmartCard(Map<String,String> params, Callback callback);

    interface Callback {

        void onLoaded(final OrderSmartCardModel card);
        void onError();
    }
}
