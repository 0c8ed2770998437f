package com.taobao.message.msgboxtree.remote.mtop.querymessagelist;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response of the message list query; its data is a QueryMessageListData.
 */
public class MtopQueryMessageListResponse extends BaseOutDo {

    private QueryMessageListData data;

    @Override
    public QueryMessageListData getData() {
        return data;
    }

    public void setData(QueryMessageListData data) {
        this.data = data;
    }
}
