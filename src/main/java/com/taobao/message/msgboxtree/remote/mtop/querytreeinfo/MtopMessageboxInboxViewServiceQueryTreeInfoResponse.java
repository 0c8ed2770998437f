/*
 * Response wrapper whose getData override narrows BaseOutDo's payload to QueryTreeInfoData; the
 * field is null until setData stores a value.
 */
package com.taobao.message.msgboxtree.remote.mtop.querytreeinfo;

import com.taobao.message.msgboxtree.remote.QueryTreeInfoData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewServiceQueryTreeInfoResponse extends BaseOutDo{

    private QueryTreeInfoData data;

    @Override
    public QueryTreeInfoData getData() {
        return this.data;
    }
    public void setData(QueryTreeInfoData data) {
        this.data = data;
    }

}
