/*
 * A session record that adds a raw id and tag to Session, and whose setters copy each value into
 * the matching parent field.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.common.code.Code;
import com.taobao.message.ripple.datasource.dataobject.Session;

public class SessionDO extends Session {

  private String sessionId;
  private String tag;

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
    // Each call wraps the id in a new Code, so calling it twice creates two Code objects with the
    // same id.
    this.setSessionCode(new Code(this.sessionId));
  }

  public void setTag(String tag) {
    this.tag = tag;
    // The tag is also stored as the parent's merge tag.
    this.setMergeTag(tag);
  }
}
