/*
 * Wraps the reply to clearNodeNonReadNumber, with getData narrowing BaseOutDo's return type to the
 * typed payload, which stays null until setData assigns it.
 */
package com.taobao.message.platform.mtop.clearnodenonreadnum;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponse extends BaseOutDo {
	private MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponseData data;

	@Override
	public MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponseData getData() {
		return this.data;
	}

	public void setData(MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponseData data) {
		this.data = data;
	}
	
}
