/*
 * A data object holding the parameters of an init-node call: API name, version, flags, node id, an
 * extension string, card fetch count, paging start time, and a platform key and token. Only
 * fields, getters and setters are shown. The key and token are read from Env by field
 * initializers, so each new instance takes the values Env gives at that moment.
 */
package com.taobao.message.msgboxtree.remote.mtop.initnode;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Defaults are an empty API name, version "1.0", both flags true, counts and times 0, and null for
 * nodeId and ext.
 */
public class MtopMessageboxInboxViewInitNodeRequest implements IMTOPDataObject {
  //API NAME
  private String API_NAME = "";
  //VERSION
  private String VERSION = "1.0";
  //NEED_ECODE
  private boolean NEED_ECODE = true;
  //NEED_SESSION
  private boolean NEED_SESSION = true;

  /**
   * 平台帐号
   */
  private String accessKey = Env.getMtopAccessKey();
  /**
   * 拉取卡片数
   */
  private long fetchCount = 0;
  /**
   * 分页拉取参数
   */
  private long startTime = 0;
  /**
   * 平台token
   */
  private String accessToken = Env.getMtopAccessToken();

  /**
   * 节点id
   */
  private String nodeId = null;
  /**
   * 扩展字段
   */
  private String ext = null;

  public String getAPI_NAME() {
    return API_NAME;
  }

  /**
   * The API name starts out as an empty string, so this setter is the only way this class gets a
   * non-empty name.
   */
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

  /**
   * Initialised from Env.getMtopAccessKey() when the instance is built; later changes in Env do
   * not reach an instance that already exists.
   */
  public String getAccessKey() {
    return accessKey;
  }

  public void setAccessKey(String accessKey) {
    this.accessKey = accessKey;
  }

  /**
   * A long here, while the session-list request keeps its fetch count as an int.
   */
  public long getFetchCount() {
    return fetchCount;
  }

  public void setFetchCount(long fetchCount) {
    this.fetchCount = fetchCount;
  }

  /**
   * Starts at 0; the field comment marks it as the paging parameter.
   */
  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public String getAccessToken() {
    return accessToken;
  }

  /**
   * Overrides the token copied from Env.getMtopAccessToken() at construction.
   */
  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getNodeId() {
    return nodeId;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  /**
   * Starts as null and is passed as a raw string; this class does not parse it.
   */
  public String getExt() {
    return ext;
  }

  public void setExt(String ext) {
    this.ext = ext;
  }
}
