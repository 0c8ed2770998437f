/*
 * Holds the message config table name, "mconfig", and its column names as string constants.
 */
package com.taobao.message.orm_common.constant;

/** Define message config key */
public class ConfigModelKey {

  public final static String TABLE_NAME = "mconfig";

  public final static String SUB_TYPE = "subType";

  public final static String TYPE = "type";

  public final static String CONTENT = "content";

  /**
   * UPDATEVERSION ("updateVersion") and VERSION ("version") name two separate columns.
   */
  public final static String UPDATEVERSION = "updateVersion";

  public final static String CACHETIME = "cacheTime";

  public final static String COUNTRY = "country";

  public final static String SETTING_TYPE = "settingType";

  public final static String VERSION = "version";

}
