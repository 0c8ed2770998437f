// Stand-in for the APM SDK: a measured procedure (such as the app launch) that takes properties while alive.
package com.taobao.monitor.procedure;

public interface IProcedure {

    boolean isAlive();

    IProcedure addProperty(String key, Object value);
}
