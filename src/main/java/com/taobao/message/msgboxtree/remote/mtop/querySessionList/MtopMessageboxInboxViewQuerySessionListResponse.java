/*
 * Response wrapper that narrows the data of the mtopsdk BaseOutDo base type to SessionListData.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageboxInboxViewQuerySessionListResponse extends BaseOutDo  {

  private SessionListData data;

  /**
   * Returns the stored payload, which is null until setData is called.
   */
  @Override
  public SessionListData getData() {
    return data;
  }

  public void setData(SessionListData data) {
    this.data = data;
  }
}
