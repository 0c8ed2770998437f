/*
 * MTOP response wrapper whose getData override returns the typed switch-list payload, so both
 * switch requests receive a parsed list.
 */
package com.zalnotra.msg.setting.datasource;

import mtopsdk.mtop.domain.BaseOutDo;

public class LazGetSwitchListResponse extends BaseOutDo {

    private LazGetSwitchListResponseData data;

    @Override
    public LazGetSwitchListResponseData getData() {
        return data;
    }

    public void setData(LazGetSwitchListResponseData data) {
        this.data = data;
    }
}
