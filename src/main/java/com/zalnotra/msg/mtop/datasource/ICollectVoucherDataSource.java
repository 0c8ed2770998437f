/*
 * Contract for first querying a voucher and then collecting it, with both results reported through
 * one Callback. The type passed to onError is ERROR_TYPE_QUERY or ERROR_TYPE_COLLECT, which tells
 * the caller which step failed.
 */
package com.zalnotra.msg.mtop.datasource;

import com.zalnotra.msg.category.adapter.vo.CollectVoucherVo;
import com.zalnotra.msg.mtop.model.CollectVoucherModel;

public interface ICollectVoucherDataSource {
    int ERROR_TYPE_QUERY = 0;
    int ERROR_TYPE_COLLECT = 1;

    /**
     * Request parameter keys for identifying the seller, spread and voucher.
     */
    String API_PARAM_SELLERID = "sellerId";
    String API_PARAM_SPREADID = "spreadId";
    String API_PARAM_VOUCHERID = "voucherId";

    void queryVoucher(CollectVoucherVo collectVoucherVo, Callback callback);

    void collectVoucher(CollectVoucherVo collectVoucherVo, Callback callback);

    interface Callback {

        void onError(int type, String message);

        void onShowVoucher(CollectVoucherVo voucherModel);

        void onCollectVoucher(CollectVoucherVo collectVoucherVo, CollectVoucherModel response);

    }

}
