/*
 * Receives I18NMgt's log messages; the default implementation forwards to android.util.Log.
 */
package com.zalnotra.android.i18n;

public interface I18NReporter {

    void info(String tag, String msg);

    void erroInfo(String tag, String msg);

    void erroInfo(String tag, String msg, Throwable e);
}
