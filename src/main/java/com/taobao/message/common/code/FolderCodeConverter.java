package com.taobao.message.common.code;

public class FolderCodeConverter {

    public static String getFolderId(Code code) {
        return code == null ? null : code.getId();
    }
}
