/*
 * Holds column names for stored folder (group) nodes as string constants. No table name is
 * declared here.
 */
package com.taobao.message.orm_common.constant.tree;

/** The FolderModelKey for Group type Node */
public class FolderModelKey {
  public static final String ID = "id";

  public static final String VIEW_TYPE = "viewType";

  public static final String VIEW_DATA = "viewData";

  public static final String CREATE_TIME = "createTime";

  public static final String MODIFY_TIME = "modifyTime";

  public static final String SERVER_TIME = "serverTime";

  /**
   * FOLDER_ID ("folderId") and ID ("id") name separate columns.
   */
  public static final String FOLDER_ID = "folderId";

  public static final String LOCAL_DATA = "localData";
}
