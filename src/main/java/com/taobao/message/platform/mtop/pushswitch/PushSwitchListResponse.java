package com.taobao.message.platform.mtop.pushswitch;

import mtopsdk.mtop.domain.BaseOutDo;

public class PushSwitchListResponse extends BaseOutDo {
    private PushSwitchListResponseData data;

    @Override
    public PushSwitchListResponseData getData() {
        return data;
    }

    public void setData(PushSwitchListResponseData data) {
        this.data = data;
    }
}
