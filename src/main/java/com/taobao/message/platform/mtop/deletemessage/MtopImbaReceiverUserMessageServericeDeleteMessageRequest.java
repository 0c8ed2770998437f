/*
 * Carries the parameters of the mtop.imba.receiver.userMessageServerice.deleteMessage call. The
 * API name and version are fixed defaults, and the session flag is set. The access key and token
 * are taken from Env when the object is built. sessionId and messageIds start null until the
 * caller fills them in.
 */
package com.taobao.message.platform.mtop.deletemessage;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopImbaReceiverUserMessageServericeDeleteMessageRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.imba.receiver.userMessageServerice.deleteMessage";

	private String VERSION = "1.0";

	/**
	 * Unlike the clickMessage request, ECODE defaults to off here, and setNEED_ECODE can switch it
	 * on.
	 */
	private boolean NEED_ECODE = false;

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
	 * Copied from Env during construction, so each new request reflects the current key.
	 * setAccessKey replaces it.
	 */
	private String accessKey = Env.getMtopAccessKey();
	/**
	 * Held as one String instead of a collection, and no formatting or validation happens in this
	 * class.
	 */
	private String messageIds = null;
	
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
