/*
 * Builds the mtop request that asks the server for sync data for one namespace and account type.
 * The constructor fixes the API name, version and the ecode and session flags. getData then turns
 * the current field values into the JSON body, so setters called after construction still reach
 * the payload. Each entry in dataTypeIdMap maps a data type to the id the caller wants to sync
 * from.
 */
package com.taobao.message.sync.network.syncdata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class SyncDataRequest extends MtopRequest {
    /**
     * Instance fields, not constants; their initializers run before the constructor body, so the
     * setters below receive these values.
     */
    private String API_NAME = "mtop.taobao.wireless.lz.buyer.sync";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private int namespace;
    private int accountType;
    private Map<String, Long> dataTypeIdMap;
    private String fetchSize;
    /**
     * Both versions default to "1" and are sent as strings unless a caller overrides them.
     */
    private String sdkVersion = "1";
    private String protocolVersion = "1";
    private Integer source;

    /**
     * Values for the source field; source stays null and is sent that way unless one of these or
     * another value is set.
     */
    public static final Integer SOURCE_VALUE_PASSIVE = 0;
    public static final Integer SOURCE_VALUE_ACTIVE = 1;

    public int getNamespace() {
        return namespace;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public Map<String, Long> getDataTypeIdMap() {
        return dataTypeIdMap;
    }

    public void setDataTypeIdMap(Map<String, Long> dataTypeIdMap) {
        this.dataTypeIdMap = dataTypeIdMap;
    }

    public String getFetchSize() {
        return fetchSize;
    }

    public void setFetchSize(String fetchSize) {
        this.fetchSize = fetchSize;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public SyncDataRequest() {
        this.setApiName(API_NAME);
        this.setVersion(VERSION);
        this.setNeedEcode(NEED_ECODE);
        this.setNeedSession(NEED_SESSION);
    }

    /**
     * Rebuilds the JSON on every call from the current fields, so the body always reflects the
     * latest setters.
     */
    @Override
    public String getData() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("namespace", namespace);
        jsonObject.put("accountType", accountType);
        // The map is serialized to its own JSON string and nested as a string value, so {"a":5}
        // goes out as "{\"a\":5}" rather than as a nested object.
        jsonObject.put("dataTypeIdMap", JSON.toJSONString(dataTypeIdMap));
        jsonObject.put("fetchSize", fetchSize);
        jsonObject.put("sdkVersion", sdkVersion);
        jsonObject.put("source", source);
        jsonObject.put("protocolVersion", protocolVersion);
        return jsonObject.toJSONString();
    }
}
