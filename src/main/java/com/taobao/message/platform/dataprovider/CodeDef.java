package com.taobao.message.platform.dataprovider;

/**
 * Kinds of node codes (Code.getCode()).
 */
class CodeDef {
    /** A code that stands for the whole tree: its refresh is a global refresh task. */
    static class Global {
        static final int code = 1;
    }
}
