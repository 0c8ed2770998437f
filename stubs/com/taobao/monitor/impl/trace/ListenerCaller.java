// Stand-in for the APM SDK: one call made on each listener of a dispatcher.
package com.taobao.monitor.impl.trace;

public interface ListenerCaller<T> {

    void callListener(T listener);
}
