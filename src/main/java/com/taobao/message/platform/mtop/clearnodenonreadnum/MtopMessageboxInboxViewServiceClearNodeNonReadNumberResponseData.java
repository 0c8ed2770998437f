/*
 * Reply payload of clearNodeNonReadNumber, held as plain public fields; success is false unless
 * set.
 */
package com.taobao.message.platform.mtop.clearnodenonreadnum;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewServiceClearNodeNonReadNumberResponseData implements IMTOPDataObject{
	public String treeVersion;

	public String userAccountId;

	public boolean success;
}
