/*
 * Holds column names for the mixed inbox model as string constants. It keys rows by NODE_ID
 * alongside ID and stores the payload in DATA.
 */
package com.taobao.message.orm_common.constant.tree;

/** The model key of MixInbox Model */
public class MixInboxModelKey {
  public static final String NODE_ID = "nodeId";

  public static final String CREATE_TIME = "createTime";

  public static final String MODIFY_TIME = "modifyTime";

  public static final String SERVER_TIME = "serverTime";

  public static final String DATA = "data";

  public static final String ID = "id";
}
