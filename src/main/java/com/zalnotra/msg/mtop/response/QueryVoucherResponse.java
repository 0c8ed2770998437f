/*
 * Holds the public data field and returns it as Voucher by overriding BaseOutDo's getData.
 */
package com.zalnotra.msg.mtop.response;

import com.zalnotra.msg.mtop.entity.Voucher;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryVoucherResponse extends BaseOutDo {

    public Voucher data;

    @Override
    public Voucher getData() {
        return data;
    }

}
