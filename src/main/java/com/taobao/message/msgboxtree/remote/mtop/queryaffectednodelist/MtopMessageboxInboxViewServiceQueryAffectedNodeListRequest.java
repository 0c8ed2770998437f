/*
 * Holds the parameters of an MTOP request: API name, version, the ecode and session flags, access
 * key, access token and session id, each with a plain getter and setter and no validation.
 */
package com.taobao.message.msgboxtree.remote.mtop.queryaffectednodelist;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewServiceQueryAffectedNodeListRequest implements IMTOPDataObject{

    /**
     * Starts as an empty string; only setAPI_NAME changes it.
     */
    private String API_NAME = "";
    private String VERSION = "1.0";
    /**
     * True here, while the other request classes in these packages default it to false.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Read from Env once per instance when the object is constructed, so a later change in Env
     * does not reach an object already built; the same holds for accessToken.
     */
    private String accessKey = Env.getMtopAccessKey();
    /**
     * Null until setSessionId is called.
     */
    private String sessionId = null;
    private String accessToken = Env.getMtopAccessToken();

    public String getAPI_NAME() {
        return API_NAME;
    }
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }
    public String getVERSION() {
        return VERSION;
    }
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
    public String getAccessKey() {
        return accessKey;
    }
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getAccessToken() {
        return accessToken;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
