// Stand-in for the TLog message channel (remote log commands); receives nothing.
package com.taobao.android.tlog.message;

public class TLogMessage {
}
