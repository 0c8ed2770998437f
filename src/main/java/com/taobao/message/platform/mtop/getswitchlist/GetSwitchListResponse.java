/*
 * Wraps the switch-list reply, with getData narrowing BaseOutDo's return type to
 * GetSwitchListResponseData, which is null until setData is called.
 */
package com.taobao.message.platform.mtop.getswitchlist;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetSwitchListResponse extends BaseOutDo {
	private GetSwitchListResponseData data;

	@Override
	public GetSwitchListResponseData getData() {
		return this.data;
	}

	public void setData(GetSwitchListResponseData data) {
		this.data = data;
	}
	
}
