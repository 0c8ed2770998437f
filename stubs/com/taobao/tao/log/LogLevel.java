// Stand-in for the TLog remote-logging SDK: log levels.
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E
}
