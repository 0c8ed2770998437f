package com.taobao.message.common.inter.service.listener;

/**
 * Where a piece of data came from: 0 local store, 1 remote, 2 filled in later (ListResult.TYPE_*).
 */
public class DataInfo {

    private int source;

    public DataInfo() {
    }

    public DataInfo(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
