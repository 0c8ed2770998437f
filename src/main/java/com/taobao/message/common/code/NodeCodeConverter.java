package com.taobao.message.common.code;

public class NodeCodeConverter {

    public static String getNodeId(Code code) {
        return code == null ? null : code.getId();
    }

    public static String getDataId(Code code) {
        return code == null ? null : code.getId();
    }
}
