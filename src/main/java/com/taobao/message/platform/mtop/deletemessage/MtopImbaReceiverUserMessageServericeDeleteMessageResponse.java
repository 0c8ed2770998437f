/*
 * Wraps the reply to deleteMessage, with getData narrowing BaseOutDo's return type to the typed
 * payload, which stays null until setData assigns it.
 */
package com.taobao.message.platform.mtop.deletemessage;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopImbaReceiverUserMessageServericeDeleteMessageResponse extends BaseOutDo {
	private MtopImbaReceiverUserMessageServericeDeleteMessageResponseData data;

	@Override
	public MtopImbaReceiverUserMessageServericeDeleteMessageResponseData getData() {
		return this.data;
	}

	public void setData(MtopImbaReceiverUserMessageServericeDeleteMessageResponseData data) {
		this.data = data;
	}
	
}
