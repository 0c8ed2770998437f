package com.taobao.message.msgboxtree.remote.mtop.querynodelist;

import com.taobao.message.msgboxtree.remote.QueryNodeListData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response of the node list query; its data is a QueryNodeListData.
 */
public class MtopMessageboxInboxViewServiceQueryNodeListResponse extends BaseOutDo {

    private QueryNodeListData data;

    @Override
    public QueryNodeListData getData() {
        return data;
    }

    public void setData(QueryNodeListData data) {
        this.data = data;
    }
}
