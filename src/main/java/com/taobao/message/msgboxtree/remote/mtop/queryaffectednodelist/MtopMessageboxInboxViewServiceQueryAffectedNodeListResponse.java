/*
 * Response wrapper whose getData override narrows BaseOutDo's payload to QueryNodeListData; the
 * field is null until setData stores a value.
 */
package com.taobao.message.msgboxtree.remote.mtop.queryaffectednodelist;

import com.taobao.message.msgboxtree.remote.QueryNodeListData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewServiceQueryAffectedNodeListResponse extends BaseOutDo{

    private QueryNodeListData data;

    @Override
    public QueryNodeListData getData() {
        return this.data;
    }
    public void setData(QueryNodeListData data) {
        this.data = data;
    }

}
