package com.taobao.android.modular;

/**
 * Where MLog writes; MLog.set swaps in another.
 */
public interface LogProvider {
    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void d(String tag, String msg);
}
