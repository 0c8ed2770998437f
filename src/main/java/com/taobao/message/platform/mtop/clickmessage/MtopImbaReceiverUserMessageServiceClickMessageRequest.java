/*
 * Carries the parameters of the mtop.imba.receiver.userMessageService.clickMessage call. The API
 * name and version are fixed defaults, and both ECODE and session are requested. The access key
 * and token are copied from Env at construction. sessionId and messageIds start null and are left
 * for the caller to set.
 */
package com.taobao.message.platform.mtop.clickmessage;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopImbaReceiverUserMessageServiceClickMessageRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.imba.receiver.userMessageService.clickMessage";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String apiname) {
		this.API_NAME = apiname;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		this.VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean value) {
		this.NEED_ECODE = value;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean value) {
		this.NEED_SESSION = value;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	private String sessionId = null;
	/**
	 * Env is queried each time an instance is built, so a new request picks up the current key.
	 * setAccessKey overrides it afterwards.
	 */
	private String accessKey = Env.getMtopAccessKey();
	/**
	 * The ids are held as a single String, not a list, and nothing in this class joins or checks
	 * them.
	 */
	private String messageIds = null;
	
	/**
	 * Read from Env at construction, like accessKey, and replaceable through setAccessToken.
	 */
	private String accessToken = Env.getMtopAccessToken();
	

	public String getAccessKey() {
		return this.accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}
	public String getMessageIds() {
		return this.messageIds;
	}

	public void setMessageIds(String messageIds) {
		this.messageIds = messageIds;
	}
	public String getAccessToken() {
		return this.accessToken;
	}
	

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

}
