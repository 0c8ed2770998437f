/*
 * A data object holding the parameters of a session-list query: API name, version, flags, fetch
 * count, paging start time, session protocol version, sort field, account role, a
 * from-session-list string, and a platform key and token. Only state and accessors are shown. The
 * key and token come from Env when the instance is built. The token has a getter but no setter
 * here, so it keeps the Env value for the life of the object. Defaults are 0 for the counts, the
 * times and accountType, "version" for sortBy, and an empty string for fromSessionList.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * SessionListData returns nextStartTime as a long and nextFromSessionList as a String, the same
 * types as startTime and fromSessionList here.
 */
public class MtopMessageboxInboxViewQuerySessionListRequest implements IMTOPDataObject {
  //API NAME
  private String API_NAME = "";
  //VERSION
  private String VERSION = "1.0";
  //NEED_ECODE
  private boolean NEED_ECODE = true;
  //NEED_SESSION
  private boolean NEED_SESSION = true;
  /**
   * 平台账号
   */
  private String accessKey = Env.getMtopAccessKey();
  /**
   * 拉取会话数
   */
  private int fetchCount = 0;

  /**
   * 分页拉取参数
   */
  private long startTime = 0;

  /**
   * 协议版本
   */
  private long sessionVersion = 0;

  /**
   * 排序字段，默认 version版本号
   */
  private String sortBy = "version";

  /**
   * 平台token
   */
  private String accessToken = Env.getMtopAccessToken();

  /**
   * 客户端账号对应的角色
   */
  private int accountType = 0;

  /**
   * Starts as an empty string rather than null, so getFromSessionList never returns null unless
   * null is set through the setter.
   */
  private String fromSessionList = "";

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

  public int getFetchCount() {
    return fetchCount;
  }

  /**
   * The fetch count is an int here, unlike the long used by the init-node request.
   */
  public void setFetchCount(int fetchCount) {
    this.fetchCount = fetchCount;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getSessionVersion() {
    return sessionVersion;
  }

  public void setSessionVersion(long sessionVersion) {
    this.sessionVersion = sessionVersion;
  }

  public String getSortBy() {
    return sortBy;
  }

  /**
   * Replaces the default sort field "version"; the value is not checked against a set of allowed
   * names.
   */
  public void setSortBy(String sortBy) {
    this.sortBy = sortBy;
  }

  /**
   * No setter is shown, so this returns the token taken from Env.getMtopAccessToken() when the
   * object was built.
   */
  public String getAccessToken() {
    return accessToken;
  }

  public int getAccountType() {
    return accountType;
  }

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  public String getFromSessionList() {
    return fromSessionList;
  }

  public void setFromSessionList(String fromSessionList) {
    this.fromSessionList = fromSessionList;
  }
}
