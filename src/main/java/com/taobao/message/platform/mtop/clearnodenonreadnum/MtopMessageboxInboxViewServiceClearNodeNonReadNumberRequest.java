/*
 * Holds the parameters of the mtop.messagebox.inboxViewService.clearNodeNonReadNumber call. The
 * API name, version, ECODE and session flags all have fixed defaults. The access key and token are
 * copied from Env when the object is built, and nodeId stays null until setNodeId is called.
 */
package com.taobao.message.platform.mtop.clearnodenonreadnum;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewServiceClearNodeNonReadNumberRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.messagebox.inboxViewService.clearNodeNonReadNumber";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;
	/**
	 * Env is read once, while the instance is being constructed. A request built earlier keeps its
	 * old key even if Env later changes, and setAccessKey replaces the value.
	 */
	private String accessKey = Env.getMtopAccessKey();
	
	/**
	 * Taken from Env at construction, just like accessKey, and can be replaced through
	 * setAccessToken.
	 */
	private String accessToken = Env.getMtopAccessToken();
	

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

	public String getAccessKey() {
		return this.accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}
	public String getAccessToken() {
		return this.accessToken;
	}
	

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getNodeId() {
		return this.nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	

	/**
	 * Declared after its accessors, which makes no difference in Java. Its null default remains
	 * until a caller supplies the node id.
	 */
	private String nodeId = null;

}
