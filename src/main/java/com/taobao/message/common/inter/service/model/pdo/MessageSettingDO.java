package com.taobao.message.common.inter.service.model.pdo;

import java.io.Serializable;

/**
 * A push setting (switch) of the account: which switch, whether push is on, its version and texts.
 */
public class MessageSettingDO implements Serializable {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_INVALID = 1;

    public String switchType;
    public boolean pushStatus;
    public long version;
    public int status;
    public String title;
    public String desc;
}
