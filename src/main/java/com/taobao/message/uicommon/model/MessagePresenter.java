package com.taobao.message.uicommon.model;

import java.io.Serializable;

/**
 * 消息 presenter 基类，配合 {@link MessageView} 一起使用，
 * 通过 {@link Host} 通知列表刷新
 *
 */
public class MessagePresenter<T extends Serializable> {
    public interface Host {
        void notifyDataSetChanged();
        void notifyAllRangeChanged();
    }
    private Host mHost;

    public void onCreate(Host host) {
        mHost = host;
    }

    /**
     * Null until onCreate runs, so callers must check it before notifying the list.
     */
    public Host getHost() {
        return mHost;
    }
}
