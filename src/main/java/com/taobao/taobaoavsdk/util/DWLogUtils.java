/*
 * Routes log messages either to a supplied ITLogAdapter or to this class's own single-argument
 * methods, and turns an exception's stack trace into a string. The adapter-taking methods d, i, w
 * and e share one pattern. Each skips empty messages, picks the adapter when it is non-null or the
 * same-level fallback otherwise, and swallows any Throwable so logging never throws into the
 * caller. Only e(tag, msg) writes directly to android.util.Log.
 */
package com.taobao.taobaoavsdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.adapter.ITLogAdapter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DWLogUtils {
    
    /**
     * Not read by any method in this class; callers pass their own tag or adapter.
     */
    public static final String TAG = "TBDWInstance";

    @SuppressWarnings("UnusedDeclaration")
    public static void d(String tag, String msg) {
    }

    public static void d(ITLogAdapter tLogAdapter, String msg) {
        // TextUtils.isEmpty treats both null and zero-length messages as empty, so neither reaches
        // the adapter.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A failure inside tlogD, including a runtime error, is caught and dropped here.
        try {
            if (tLogAdapter != null) {
                tLogAdapter.tlogD(msg);
            } else {
                d(msg);
            }
        } catch (Throwable e) {
        }
    }

    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public static void d(String msg) {
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void v(String msg) {
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void v(String tag, String msg) {
    }

    public static void i(ITLogAdapter tLogAdapter, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            if (tLogAdapter != null) {
                tLogAdapter.tlogI(msg);
            } else {
                // The info-level fallback is info(msg), because this class has no single-argument
                // i.
                info(msg);
            }
        } catch (Throwable e) {
        }
    }
    @SuppressWarnings("UnusedDeclaration")
    public static void info(String tag, String msg) {
    }

    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public static void info(String msg) {
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void  w(String tag, String msg) {
    }
    public static void w(ITLogAdapter tLogAdapter, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            if (tLogAdapter != null) {
                tLogAdapter.tlogW(msg);
            } else {
                // This resolves to the single-argument w(String) overload, not back to this
                // method.
                w(msg);
            }
        } catch (Throwable e) {

        }
    }
    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public static void w(String msg) {
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void e(String tag, String msg) {
        // Only null is filtered here, so unlike the adapter overloads an empty message is still
        // passed to Log.e.
        if (msg != null) {
            Log.e(tag, msg);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void e(String msg) {
    }

    public static void e(ITLogAdapter tLogAdapter, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            if (tLogAdapter != null) {
                tLogAdapter.tlogE(msg);
            } else {
                // This resolves to the single-argument e(String) overload, so there is no
                // recursion into this method.
                e(msg);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 把异常信息转换成为string
     *
     * @param ex 异常
     * @return 转换为string后的异常
     */
    public static String getStackTrace(Exception ex) {
        // ex是null的情况直接返回空即可了
        if (ex == null) {
            return "";
        }
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        String stackTrace = "";
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // The trace is printed into a PrintWriter wrapped around an in-memory StringWriter.
            // The following flush pushes any buffered characters through before the text is read.
            ex.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
            try {
                // Closing a StringWriter does not discard its contents, so toString below still
                // returns the full trace.
                stringWriter.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            printWriter.close();
            stackTrace = stringWriter.toString();
            if (stackTrace != null) {
                return stackTrace;
            } else {
                return "";
            }
        } catch (Throwable e) {
            // Any Throwable while printing, such as one from an overridden printStackTrace, yields
            // an empty string.
            return "";
        } finally {
            // The writers are closed a second time here, which has no further effect on already
            // closed writers. A Throwable in this block replaces whatever was about to be returned
            // with an empty string.
            try {
                if (stringWriter != null) {
                    try {
                        stringWriter.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (Throwable e2) {
                return "";
            }
        }
    }
}
