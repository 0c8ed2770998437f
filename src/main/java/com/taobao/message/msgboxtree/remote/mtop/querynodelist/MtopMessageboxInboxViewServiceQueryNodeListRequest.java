/*
 * Holds the parameters of an MTOP node-list request. Its fields and defaults match
 * MtopQueryMessageListRequest field for field, including NEED_ECODE false, fetchCount and
 * startTime 0, accountType 2 and credentials read from Env. Each field is exposed through a getter
 * and setter with no checks, so a caller builds a request by constructing it and then setting the
 * API name, node id, cursor and count.
 */
package com.taobao.message.msgboxtree.remote.mtop.querynodelist;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewServiceQueryNodeListRequest implements IMTOPDataObject{

    /**
     * Starts empty; a request built without calling setAPI_NAME carries an empty API name.
     */
    private String API_NAME = "";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Read from Env when this object is constructed; replacing the Env value afterwards leaves
     * this instance unchanged, and the same applies to accessToken.
     */
    private String accessKey = Env.getMtopAccessKey();
    private long fetchCount = 0L;
    private long startTime = 0L;
    private String accessToken = Env.getMtopAccessToken();
    /**
     * Null until setNodeId is called; sessionViewId below has no initializer and is also null.
     */
    private String nodeId = null;
    private int accountType = 2;
    private String sessionViewId;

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
    public long getFetchCount() {
        return fetchCount;
    }
    public void setFetchCount(long fetchCount) {
        this.fetchCount = fetchCount;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public String getAccessToken() {
        return accessToken;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    public String getNodeId() {
        return nodeId;
    }
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
    public int getAccountType() {
        return accountType;
    }
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getSessionViewId() {
        return sessionViewId;
    }

    public void setSessionViewId(String sessionViewId) {
        this.sessionViewId = sessionViewId;
    }
}
