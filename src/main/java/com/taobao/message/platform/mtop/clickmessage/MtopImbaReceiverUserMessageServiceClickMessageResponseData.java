package com.taobao.message.platform.mtop.clickmessage;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply payload of clickMessage, in which even ok is held as a String rather than a boolean.
 */
public class MtopImbaReceiverUserMessageServiceClickMessageResponseData implements IMTOPDataObject{
	public String ok;

	public String code;

	public String message;
}
