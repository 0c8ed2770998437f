/*
 * Wraps the reply to clickMessage, with getData narrowing BaseOutDo's return type to the typed
 * payload, which stays null until setData assigns it.
 */
package com.taobao.message.platform.mtop.clickmessage;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopImbaReceiverUserMessageServiceClickMessageResponse extends BaseOutDo {
	private MtopImbaReceiverUserMessageServiceClickMessageResponseData data;

	@Override
	public MtopImbaReceiverUserMessageServiceClickMessageResponseData getData() {
		return this.data;
	}

	public void setData(MtopImbaReceiverUserMessageServiceClickMessageResponseData data) {
		this.data = data;
	}
}
