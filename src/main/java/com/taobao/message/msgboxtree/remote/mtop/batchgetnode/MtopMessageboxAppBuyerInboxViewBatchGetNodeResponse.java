/*
 * Response wrapper that narrows the data of the mtopsdk BaseOutDo base type to QueryNodeListData.
 */
package com.taobao.message.msgboxtree.remote.mtop.batchgetnode;

import com.taobao.message.msgboxtree.remote.QueryNodeListData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxAppBuyerInboxViewBatchGetNodeResponse extends BaseOutDo {

  private QueryNodeListData data;
	/**
	 * Returns the concrete payload type in place of the base type; it is null until setData is
	 * called.
	 */
	@Override
	public QueryNodeListData getData() {
		return data;
	}
	
	public void setData(QueryNodeListData data) {
		this.data = data;
	}
}
