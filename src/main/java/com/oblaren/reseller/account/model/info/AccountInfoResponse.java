/*
 * MTOP response wrapper whose getData override returns the typed AccountInfoResponseData stored
 * through setData, null until it is set.
 */
package com.oblaren.reseller.account.model.info;

import mtopsdk.mtop.domain.BaseOutDo;

public class AccountInfoResponse extends BaseOutDo {
    private AccountInfoResponseData data;

    public void setData(AccountInfoResponseData data) {
        this.data = data;
    }

    @Override
    public AccountInfoResponseData getData() {
        return data;
    }
}
