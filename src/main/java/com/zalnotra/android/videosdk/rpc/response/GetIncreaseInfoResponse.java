package com.zalnotra.android.videosdk.rpc.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the share-count increase; its data is passed on as parsed.
 */
public class GetIncreaseInfoResponse extends BaseOutDo implements Serializable {
    private static final long serialVersionUID = -4021857713640231871L;

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }
}
