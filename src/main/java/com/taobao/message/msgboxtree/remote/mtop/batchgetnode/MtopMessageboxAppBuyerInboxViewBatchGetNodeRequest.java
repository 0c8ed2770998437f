/*
 * A data object describing one batch node query: a fixed API name and version, two flags, and the
 * payload of node ids plus a platform account key and token. It holds state only, through plain
 * getters and setters, and implements the mtopsdk IMTOPDataObject interface.
 */
package com.taobao.message.msgboxtree.remote.mtop.batchgetnode;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Unlike the init-node and session-list requests, this one has a fixed API name and NEED_ECODE
 * false, and it does not read accessKey or accessToken from Env, so both stay null until set.
 */
public class MtopMessageboxAppBuyerInboxViewBatchGetNodeRequest implements IMTOPDataObject {
  //API NAME
  private      String API_NAME     = "mtop.messagebox.app.buyer.inboxView.batchGetNode";
  //VERSION
  private      String VERSION      = "1.0";
  //NEED_ECODE
  private      boolean NEED_ECODE      = false;
  //NEED_SESSION
  private      boolean NEED_SESSION      = true;

  /**
   * 逻辑节点id
   */
  private List<String> nodeIds = null;
  /**
   * 平台帐号
   */
  private String accessKey     = null;
  /**
   * 平台token
   */
  private String accessToken   = null;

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

  /**
   * The returned list is the stored reference itself, so changes the caller makes to it also
   * change this request.
   */
  public List<String> getNodeIds() {
    return nodeIds;
  }

  /**
   * Stores the given reference as is, null included; nothing checks for empty lists or duplicate
   * ids.
   */
  public void setNodeIds(List<String> nodeIds) {
    this.nodeIds = nodeIds;
  }

  public String getAccessKey() {
    return accessKey;
  }

  public void setAccessKey(String accessKey) {
    this.accessKey = accessKey;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }
}
