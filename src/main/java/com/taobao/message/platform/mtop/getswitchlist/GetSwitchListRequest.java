/*
 * Carries the parameters of a switch-list query. Version, flags and credentials all get defaults,
 * and the access key and token are read from Env at construction. The API name has no default,
 * however, so it must be supplied through setAPI_NAME. switchType starts null and is set by the
 * caller.
 */
package com.taobao.message.platform.mtop.getswitchlist;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetSwitchListRequest implements IMTOPDataObject {
	/**
	 * Unlike the other request types, this one has no initial value, so the API name stays null
	 * until setAPI_NAME is called.
	 */
	private String API_NAME ;
	
	private String VERSION = "1.0";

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

	public String getSwitchType() {
		return this.switchType;
	}

	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}

	private String switchType = null;
	/**
	 * Env is read when the instance is constructed, and setAccessKey or setAccessToken override
	 * what was copied.
	 */
	private String accessKey = Env.getMtopAccessKey();
	
	private String accessToken = Env.getMtopAccessToken();
	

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

}
