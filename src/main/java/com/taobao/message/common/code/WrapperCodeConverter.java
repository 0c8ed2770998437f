package com.taobao.message.common.code;

/**
 * Codes of the wrappers that the data providers hand to the UI.
 */
public class WrapperCodeConverter {

    public static Code fromMessage(Code messageCode) {
        return messageCode;
    }

    public static Code fromFolder(String folderId) {
        return new Code(folderId);
    }
}
