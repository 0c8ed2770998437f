/*
 * Response wrapper that narrows the data of the mtopsdk BaseOutDo base type to InitNodeData.
 */
package com.taobao.message.msgboxtree.remote.mtop.initnode;

import com.taobao.message.msgboxtree.remote.InitNodeData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewInitNodeResponse extends BaseOutDo {

  private InitNodeData data;
	
	/**
	 * Returns whatever setData stored, which is null until it is called.
	 */
	@Override
	public InitNodeData getData() {
		return data;
	}
	
	public void setData(InitNodeData data) {
		this.data = data;
	}
}
