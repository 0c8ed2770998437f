/*
 * Response wrapper whose getData hands back the NetworkSyncDataModel payload, typed as Object.
 */
package com.taobao.message.sync.network.syncdata;

import mtopsdk.mtop.domain.BaseOutDo;

public class SyncDataResponse extends BaseOutDo {
    private NetworkSyncDataModel data;

    public void setData(NetworkSyncDataModel data) {
        this.data = data;
    }

    public Object getData() {
        return this.data;
    }
}
