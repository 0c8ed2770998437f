/*
 * Declares the voucher query and collect operations, the request parameter keys and error type
 * codes their implementation uses, and the Callback through which results and failures come back.
 */
package com.zalnotra.android.fastinbox.mtop.datasource;

import com.zalnotra.android.fastinbox.msg.adapter.bo.CollectVoucherBO;
import com.zalnotra.msg.mtop.model.CollectVoucherModel;

public interface ICollectVoucherDataSource {
    String API_PARAM_SELLERID = "sellerId";
    String API_PARAM_VOUCHERID = "voucherId";
    String API_PARAM_SPREADID = "spreadId";
    /**
     * Passed as onError's type, so one callback can tell a failed query (0) from a failed collect
     * (1).
     */
    int ERROR_TYPE_QUERY = 0;
    int ERROR_TYPE_COLLECT = 1;
    public void queryVoucher(final CollectVoucherBO msgBO, final Callback callback);

    public void collectVoucher(final CollectVoucherBO msgBO, final Callback callback);

    interface Callback {
        public void onShowVoucher(final CollectVoucherBO msgBO);

        public void onCollectVoucher(final CollectVoucherBO msgBO, final CollectVoucherModel mModel);

        public void onError(int type, String message);
    }
}
