/*
 * Holds the public data field and returns it as CollectVoucherModel by overriding BaseOutDo's
 * getData.
 */
package com.zalnotra.msg.mtop.response;

import com.zalnotra.msg.mtop.model.CollectVoucherModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class CollectVoucherResponse extends BaseOutDo {

    public CollectVoucherModel data;

    @Override
    public CollectVoucherModel getData() {
        return data;
    }

}
