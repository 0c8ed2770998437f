/*
 * Holds one page of a session-list result: a more-pages flag, paging cursors, a sync id, the
 * sessions, sync items and the user's account id and type. SessionObjectConvert builds it from
 * JSON, and the fields are filled only through the setters.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.msgboxtree.remote.SyncItem;

import java.io.Serializable;
import java.util.List;

public class SessionListData implements Serializable{

  /**
   * When built by the converter, this is false if the JSON has no hasMore key.
   */
  private boolean              hasMore;
  /**
   * Defaults to 0 when the key is absent from the JSON.
   */
  private long                 nextStartTime;
  /**
   * The converter also copies this top-level id into every per-session sync item.
   */
  private long                 syncId;
  /**
   * The converter sets this to a new list, possibly empty, so from that path it is never null.
   */
  private List<SessionDO>      sessionViewDTOList;
  /**
   * The converter fills this with either one item from the top-level syncData object or one item
   * per session, never both.
   */
  private List<SyncItem>       syncDatas;
  /**
   * optString fills this with an empty string, not null, when the key is absent.
   */
  private String               nextFromSessionList;
  private String userAccountId;
  /**
   * Defaults to 0 when the JSON has no userAccountType.
   */
  private int               userAccountType;

  public boolean isHasMore() {
    return hasMore;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public long getNextStartTime() {
    return nextStartTime;
  }

  public void setNextStartTime(long nextStartTime) {
    this.nextStartTime = nextStartTime;
  }

  public long getSyncId() {
    return syncId;
  }

  public void setSyncId(long syncId) {
    this.syncId = syncId;
  }

  public List<SessionDO> getSessionViewDTOList() {
    return sessionViewDTOList;
  }

  public void setSessionViewDTOList(List<SessionDO> sessionViewDTOList) {
    this.sessionViewDTOList = sessionViewDTOList;
  }

  public List<SyncItem> getSyncDatas() {
    return syncDatas;
  }

  public void setSyncDatas(List<SyncItem> syncDatas) {
    this.syncDatas = syncDatas;
  }

  public String getNextFromSessionList() {
    return nextFromSessionList;
  }

  public void setNextFromSessionList(String nextFromSessionList) {
    this.nextFromSessionList = nextFromSessionList;
  }

  public String getUserAccountId() {
    return userAccountId;
  }

  public void setUserAccountId(String userAccountId) {
    this.userAccountId = userAccountId;
  }

  public int getUserAccountType() {
    return userAccountType;
  }

  public void setUserAccountType(int userAccountType) {
    this.userAccountType = userAccountType;
  }
}
