// Stand-in for the media SDK's remote-log adapter.
package com.taobao.adapter;

public interface ITLogAdapter {
    void tlogD(String msg);

    void tlogI(String msg);

    void tlogW(String msg);

    void tlogE(String msg);
}
