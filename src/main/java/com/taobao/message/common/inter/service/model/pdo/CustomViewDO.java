package com.taobao.message.common.inter.service.model.pdo;

import com.taobao.message.common.code.Code;

import java.io.Serializable;
import java.util.Map;

/**
 * A folder (custom view) as the UI gets it (CustomViewConverter fills it from a Folder's view data).
 */
public class CustomViewDO implements Serializable {
    public Code code;
    public String customId;
    public Map<String, String> viewData;
    public Map<String, String> localData;
    public String title;
    public String iconUrl;
    public String latestMessageId;
    public String latestMessageContent;
    public long latestMessageTime;
    public int nonReadNumber;
    public int remindType;
}
